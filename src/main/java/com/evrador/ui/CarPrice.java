/*
 * Shows the price list for one car model. onCreate reads the model name, type, image name and id
 * from the launching intent's extras, fills the header, loads the car image, binds a
 * CarpriceAdapter to the list and asks it to load data for the id. handler_car turns messages into
 * UI work on the thread that created the activity: what 1 shows a cancelable spinner dialog, 2
 * cancels it and 3 refreshes the list. Any other value is ignored.
 */
package com.evrador.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ImageCallback;
import app.net.ImageLoader;

import com.evrador.adapter.CarpriceAdapter;

public class CarPrice extends Activity{
	String imguri;
	TextView tvCarname,tvCartype;
	ImageView ivcar;
	
	String cxid,cartype,carname;
	
	ListView lvCarprice;
	CarpriceAdapter carpriceAdapter;
	
	ProgressDialog dialog = null;
	public static final int HANDLER_PROGRESS_SHOW = 1;
	public static final int HANDLER_PROGRESS_CANCEL = 2;
	public static final int HANDLER_ADAPTER_REFRESH = 3;
	private ImageLoader imageLoader =new ImageLoader();
	/**
	 * dialog and carpriceAdapter are only set in onCreate, so a message handled before then would
	 * reach a null field.
	 */
	public Handler handler_car = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case HANDLER_PROGRESS_SHOW:
				dialog.setMessage("数据获取中，请稍候...");
				dialog.setCancelable(true);
				dialog.show();
				break;
			case HANDLER_PROGRESS_CANCEL:
				dialog.cancel();
				break;
			case HANDLER_ADAPTER_REFRESH:
				carpriceAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carprice);
		
		// getExtras() is not null-checked, so launching without extras fails here. The "cid"
		// extra, which ChezhanDetails sends as the model id in string form, is stored in cxid and
		// is what loadInfo receives below.
		cxid=this.getIntent().getExtras().getString("cid");
    	carname=this.getIntent().getExtras().getString("carname");
    	cartype=this.getIntent().getExtras().getString("cartype");
    	imguri = getIntent().getExtras().getString("caruri");
		
    	
    	ivcar=(ImageView) findViewById(R.id.Car_Price_Item_ImageView);	
		tvCarname = (TextView) findViewById(R.id.Car_Price_Item_TextView1);
		tvCartype = (TextView) findViewById(R.id.Car_Price_Item_TextView2);
	    
		lvCarprice = (ListView) findViewById(R.id.Car_Price_List);
	    Button btn_back = (Button) findViewById(R.id.TitleRowBackBtn);
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		tvCarname.setText(carname);
		tvCartype.setText(cartype);
		// When loadDrawable returns a non-null drawable it is shown at once; otherwise the image
		// stays empty until the callback hands over a drawable.
		Drawable cachedImage =imageLoader.loadDrawable("http://images.dealer.example/img/160x120/"+imguri, new ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				ivcar.setImageDrawable(imageDrawable);
			}
		});
		if(cachedImage!=null)
			ivcar.setImageDrawable(cachedImage);
	       
	  	Button btn_menu = (Button) findViewById(R.id.TitleRowMenuBtn);
		TextView lab_title = (TextView) findViewById(R.id.TitleRowZTV);

		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			finish();
			}
		});
		btn_menu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		lab_title.setText("车型报价");
		carpriceAdapter=new CarpriceAdapter(this);
		lvCarprice.setAdapter(carpriceAdapter);
		carpriceAdapter.loadInfo(cxid);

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
