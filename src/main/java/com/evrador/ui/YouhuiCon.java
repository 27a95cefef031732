/*
 * Detail screen for one offer: the title and date come from intent extras, and the HTML body is
 * parsed from the cached newslist.xml by the passed id on a worker thread. That body is then
 * loaded into the WebView on the UI thread, where the progress dialog is also dismissed.
 */
package com.evrador.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.net.DiskCache;

import app.parse.ContentParser;

import java.io.InputStream;

public class YouhuiCon extends Activity {
	TextView tvriqi; // 日期标签
	TextView tvtitle; // 标题
	String contentString;// 内容
	ProgressDialog dialog;
	InputStream is = null;

	String riqi, title;
	int id;

	/**
	 * Reads the cached list and lets ContentParser pick the entry matching id as text; any failure
	 * is only logged and contentString keeps its previous value, which starts as null.
	 */
	final void GetData(int id) {
		try {
			is = DiskCache.openCacheStream("newslist.xml");
			ContentParser parser = new ContentParser();
			contentString = parser.parse(is, id + "");
			if (is != null)
				is.close();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail);

		tvriqi = (TextView) findViewById(R.id.riqi);
		tvtitle = (TextView) findViewById(R.id.title);
		Bundle extras = getIntent().getExtras();
		// getInt returns 0 when the extra is missing.
		id = extras.getInt("id");
		title = extras.getString("title");
		riqi = extras.getString("riqi");
		tvtitle.setText(title);
		tvriqi.setText(riqi);
		System.out.println("id------>" + id);

		Button goback = (Button) findViewById(R.id.goback);

		Button collect = (Button) findViewById(R.id.wancheng1);

		final TextView titleView = (TextView) findViewById(R.id.titleBar);

		final WebView webview = (WebView) findViewById(R.id.web);
		WebSettings settings = webview.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		goback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		dialog = ProgressDialog.show(this, "提示", "正在加载……", true);

		titleView.setText("优惠活动");// 标题栏显示
		// GetData reads a file, so it runs here off the UI thread; the result is copied into da
		// before the UI runnable uses it.
		new Thread() {
			public void run() {
				GetData(id);

				final String da = contentString;
				runOnUiThread(new Runnable() {
					public void run() {
						webview.loadDataWithBaseURL(null, da, "text/html", "UTF-8", null);
						dialog.dismiss();
					}
				});
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
