/*
 * Shows a static company profile page in a WebView, loading an HTML file bundled in the app's
 * assets with single-column layout and UTF-8 as the default text encoding.
 */
package com.evrador.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class CompanyInfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.companyinfo);
		Button btn_back = (Button) findViewById(R.id.TitleRowBackBtn);
		Button btn_menu = (Button) findViewById(R.id.TitleRowMenuBtn);
		TextView lab_title = (TextView) findViewById(R.id.TitleRowZTV);
		// Both title buttons are hidden, so the listeners set below cannot be triggered from this
		// screen, and leaving relies on the system back key.
		btn_back.setVisibility(View.GONE);
		btn_menu.setVisibility(View.GONE);
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btn_menu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
			}
		});
		lab_title.setText("公司简介");
		WebView wb = (WebView) findViewById(R.id.webView1);
		WebSettings settings = wb.getSettings();
		// SINGLE_COLUMN reflows content to the screen width. The utf-8 default applies only when
		// the page does not declare its own encoding.
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);  
		settings.setDefaultTextEncodingName("utf-8");
		wb.loadUrl("file:///android_asset/companyinfo.html");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

}
