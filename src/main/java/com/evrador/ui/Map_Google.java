/*
 * Shows a fixed address page. onCreate hides the header's secondary button, sets the title and
 * loads a bundled HTML file from the app's assets into a WebView. The back button only finishes
 * the activity.
 */
package com.evrador.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class Map_Google extends Activity {

	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map);
		Button btn_back=(Button)findViewById(R.id.btn_back);
		Button btn_bao=(Button)findViewById(R.id.btn_bao);
		TextView title=(TextView)findViewById(R.id.tv_tile);
		btn_bao.setBackgroundResource(R.drawable.btn_shape2);
		btn_bao.setVisibility(View.GONE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Map_Google.this.finish();		
	
			}
		});
		title.setText("地址");
		webView=(WebView)findViewById(R.id.map);
		// A WebView starts with JavaScript off, so scripts in the loaded asset page run only
		// because of this call.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/address.html");
		
	}
}
