/*
 * Shows a list of offers through NewsListAdapter, which loads its data when the screen is created
 * and again whenever the refresh button is pressed. Tapping a row reads the record at that
 * position from the adapter's newslist and opens YouhuiCon with three of its fields. The handler
 * turns message codes 1, 2 and 3 into showing the progress dialog, cancelling it, or telling the
 * adapter that its data changed. The exit button closes the screen.
 */
package com.evrador.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.model.StationRecord;

import com.evrador.adapter.NewsListAdapter;

import java.io.InputStream;
import java.util.ArrayList;

public class YouhuiList extends Activity {
	InputStream is = null;
	NewsListAdapter newsListAdapter;
	ArrayList<StationRecord> xwList;
	ListView lvItem;
	ProgressDialog dialog = null;
	int index = 0;
	LayoutInflater lifoot = null;
	View footView = null;
	public static final int HANDLER_PROGRESS_SHOW = 1;
	public static final int HANDLER_PROGRESS_CANCEL = 2;
	public static final int HANDLER_ADAPTER_REFRESH = 3;
	/**
	 * The handler is created with the activity, so it is bound to the looper of the thread that
	 * builds it. It uses dialog and newsListAdapter, which are only assigned in onCreate, so
	 * messages must arrive after onCreate has run.
	 */
	public Handler handler_car = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_PROGRESS_SHOW:{
				dialog.setMessage("数据获取中，请稍候...");
				dialog.setCancelable(true); 
				dialog.show();
				break;
			}
			case HANDLER_PROGRESS_CANCEL:{
				dialog.cancel();
				break;
			}
			case HANDLER_ADAPTER_REFRESH: {
				newsListAdapter.notifyDataSetChanged();
				break;
			}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.youhuilist);
		lvItem = (ListView) findViewById(R.id.youHuiListView01);
		
		lifoot = LayoutInflater.from(this);
		footView = lifoot.inflate(R.layout.listview_foot, null);
		
		// The adapter is built with this activity and is kept in a field, because the click
		// listeners and the handler use the same instance later.
		newsListAdapter = new NewsListAdapter(YouhuiList.this);
		dialog = new ProgressDialog(YouhuiList.this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		lvItem.setAdapter(newsListAdapter);
		// The first load starts as soon as the adapter is attached, and the refresh button calls
		// the same loadInfo method again.
		newsListAdapter.loadInfo();
		lvItem.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(),
						YouhuiCon.class);
				Bundle bundle = new Bundle();
				// The row position is used directly as an index into the adapter's newslist, so
				// the list shown must keep the same order. The extras "id", "title" and "riqi"
				// come from getPosition, getName and getRemark of that record.
				bundle.putInt("id", newsListAdapter.newslist.get(position)
						.getPosition());
				bundle.putString("title", newsListAdapter.newslist.get(position)
						.getName());
				bundle.putString("riqi", newsListAdapter.newslist.get(position)
						.getRemark());
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
		// Both scroll callbacks are empty, so scrolling triggers no extra loading.
		lvItem.setOnScrollListener(new OnScrollListener() { 
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		
		Button btnExit = (Button) findViewById(R.id.btnExit);
		Button btnRefresh = (Button) findViewById(R.id.btnRefresh);
		TextView dangqiantext = (TextView) findViewById(R.id.tvBanner);
		
		btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				newsListAdapter.loadInfo();
			}
		});
		dangqiantext.setText("优惠活动");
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
