/*
 * Lists car models and opens the detail screen for a tapped one. onCreate first records whether a
 * network is active in the shared AppConfig.networkEnabled flag, then binds a CarListAdapter to
 * the list and starts its load; the title bar's menu button repeats that load. A tap copies the
 * chosen CarItem's fields into a Bundle for ChezhanDetails. As in CarPrice, handler_car maps
 * message codes 1 to 3 to showing the spinner, cancelling it and refreshing the list.
 */
package com.evrador.ui;

import app.config.AppConfig;
import app.model.CarItem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrador.adapter.CarListAdapter;

import java.util.ArrayList;

public class Chezhan extends Activity {
	RelativeLayout rLayout;
	CarListAdapter carListAdapter;
	ListView lvItem;
	ProgressDialog dialog = null;
	String cxid = "";
	ArrayList<CarItem> alList = null;
	public static final int HANDLER_PROGRESS_SHOW = 1;
	public static final int HANDLER_PROGRESS_CANCEL = 2;
	public static final int HANDLER_ADAPTER_REFRESH = 3;
	public Handler handler_car = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_PROGRESS_SHOW:
				dialog.setMessage("数据获取中，请稍候...");
				dialog.setCancelable(true);
				dialog.show();
				break;
			case HANDLER_PROGRESS_CANCEL:
				dialog.cancel();
				break;
			case HANDLER_ADAPTER_REFRESH:
				carListAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chezhan);

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connMgr.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network. Both that case and an unavailable
		// network set the flag to false and show a long toast, but the adapter load below still
		// runs.
		if (network != null && network.isAvailable()) {
			AppConfig.networkEnabled = true;
		} else {
			Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_LONG).show();
			AppConfig.networkEnabled = false;
		}

		lvItem = (ListView) findViewById(R.id.Chezhan_Item_List);
		rLayout = (RelativeLayout) findViewById(R.id.view_chezhan);
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		carListAdapter = new CarListAdapter(this);
		lvItem.setAdapter(carListAdapter);
		carListAdapter.loadInfo();

		lvItem.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The list is read from the adapter at tap time, so a reload from the menu button
				// is reflected. arg2 is the tapped row's position and indexes that list directly.
				alList = carListAdapter.carlist;
				Intent intent = new Intent(getApplicationContext(),
						ChezhanDetails.class);

				System.out.println("------->" + carListAdapter.carlist.size());
				Bundle bundle = new Bundle();
				// Keys are renamed on the way: title goes as "name", subtitle as "cartype", carId
				// as "id", detail URL as "gaishu", image name as "caruri" and location as "cxid".
				// These are the keys ChezhanDetails reads.
				bundle.putString("name", alList.get(arg2).getTitle());
				bundle.putString("cartype", alList.get(arg2).getSubtitle());
				bundle.putInt("id", alList.get(arg2).getCarId());
				// The position itself is passed as "sel"; ChezhanDetails forwards it to Zhihuan under
				// the same key.
				bundle.putInt("sel", arg2);
				bundle.putString("gaishu", alList.get(arg2).getDetailUrl());
				bundle.putString("caruri", alList.get(arg2).getImageName());
				bundle.putString("cxid", alList.get(arg2).getLocation());
				intent.putExtras(bundle);

				startActivity(intent);
			}
		});

		Button btn_back = (Button) findViewById(R.id.TitleRowBackBtn);
		Button btn_menu = (Button) findViewById(R.id.TitleRowMenuBtn);
		TextView lab_title = (TextView) findViewById(R.id.TitleRowZTV);

		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btn_menu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Reloads into the same adapter instance rather than creating a new one, so the
				// list keeps its binding.
				carListAdapter.loadInfo();
			}
		});
		lab_title.setText("车型展示");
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
