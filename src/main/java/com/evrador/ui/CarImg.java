/*
 * Shows a grid of one car's images through CarImageAdapter, using the "id" and "carname" extras
 * and loading set 0 first. The two buttons record type and reload the adapter with 0 or 1. Tapping
 * a cell opens CarDetils with the id, type, position and name, so that screen can load the same
 * set and start at that image. handler_car shows or cancels the progress dialog and refreshes the
 * grid on HANDLER_ADAPTER_REFRESH.
 */
package com.evrador.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.evrador.adapter.CarImageAdapter;

public class CarImg extends Activity implements OnClickListener{
	
	TextView tvCarname;
	Button btnWai;
	Button btnNei;
	GridView gvCars;
	/**
	 * Read from the "id" extra and passed on to CarDetils under "cxid".
	 */
	public int carid;
	String carname;
	CarImageAdapter ciAdapter;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnwg:
			// type must follow the set the adapter holds, because it is passed to CarDetils and
			// decides which list the tapped position indexes.
			type=CARWAIGUAN;
			ciAdapter.loadInfo(carid,0);
			break;
		case R.id.btnnh:
			type=CARNEISHI;
			ciAdapter.loadInfo(carid,1);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.carimg);
		Bundle bb=getIntent().getExtras();
		carid = bb.getInt("id");
		carname= bb.getString("carname");
		tvCarname=(TextView)findViewById(R.id.cname);
		btnNei=(Button)findViewById(R.id.btnnh);
		btnWai=(Button)findViewById(R.id.btnwg);
		gvCars=(GridView)findViewById(R.id.cimg_gv);
		tvCarname.setText(carname);
		
		
		// dialog must be set before handler_car handles a SHOW or CANCEL message, since both cases
		// use it.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);	
		
		ciAdapter= new CarImageAdapter(CarImg.this);
		gvCars.setAdapter(ciAdapter);
		ciAdapter.loadInfo(carid,0);
		
		gvCars.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// "cxid", "type", "index" and "cname" are the keys CarDetils reads, and position
				// becomes an index into the list it loads itself.
				Intent intent = new Intent(getApplicationContext(), CarDetils.class);
				intent.putExtra("cxid", carid);
				intent.putExtra("type", type);
				intent.putExtra("index",position);
				intent.putExtra("cname", carname);
				startActivity(intent);
			}

				
		});
		//标题栏的实现
		Button btnLeft=(Button)findViewById(R.id.btn_left);
		
		Button btnRight=(Button)findViewById(R.id.btn_right);
		TextView text_title=(TextView)findViewById(R.id.text_title);
		btnLeft.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnRight.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		text_title.setText("车型图片");
		
		
		btnNei.setOnClickListener(CarImg.this);
		btnWai.setOnClickListener(CarImg.this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	/**
	 * CARWAIGUAN and CARNEISHI equal the literal 0 and 1 passed to loadInfo, and type holds one of
	 * them.
	 */
	public static final int CARWAIGUAN=0;
	public static final int CARNEISHI=1;
	int type = 0;
	ProgressDialog dialog = null;	
	public static final int HANDLER_PROGRESS_SHOW=1;
	public static final int HANDLER_PROGRESS_CANCEL=2;
	public static final int HANDLER_ADAPTER_REFRESH=3;
	public Handler handler_car = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// handler接收到消息后就会执行此方法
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
				ciAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
}
