/*
 * Shows the colour choices for one car series. onCreate reads the "cname" and "cxid" extras and
 * starts a worker thread. The worker posts HANDLER_PROGRESS_SHOW to handler_car, fills colors
 * through loadInfo, then posts HANDLER_PROGRESS_CANCEL. On the UI thread the CANCEL case closes
 * the dialog, shows the first colour's image in ivCar and adds one getRadio swatch per entry to
 * radioGroup, centring the row when it is narrower than the screen. colors is written only on the
 * worker and read by the handler after the CANCEL message, so that message order keeps the UI from
 * reading it early.
 */
package com.evrador.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.model.StopInfo;
import app.net.HttpUtil;
import app.net.ImageCallback;
import app.net.ImageLoader;
import app.parse.CarColorParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CarColorSelect extends Activity implements OnClickListener{
	LinearLayout lllist;
	ProgressDialog dialog = null;
	String cxid = "";
	String carname="";
	ImageView ivCar;
	TextView tvColor;
	TextView tvCartype;
	RadioButton rb1;
	RadioButton rb2;
	RadioButton rb3;
	RadioButton rb4;
	RadioButton rb5;
	RadioButton rb6;
	TextView tvcorlor;
	int index=0;
	ImageLoader imageLoader = new ImageLoader();
	/**
	 * loadInfo replaces this list with the parser's result. For each entry, getLineName is the
	 * swatch label, getLineCode is the image path suffix and getSequence is passed to
	 * setBackgroundColor as the swatch colour.
	 */
	ArrayList<StopInfo> colors=new ArrayList<StopInfo>();
	CarColorParser colorXML = new CarColorParser();
	RadioGroup radioGroup;
	LayoutInflater li = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carcolor);
		ivCar=(ImageView)findViewById(R.id.ivcar);
		tvColor=(TextView)findViewById(R.id.tvcolor);
		tvCartype=(TextView)findViewById(R.id.tvcartype);
		
		rb1=(RadioButton)findViewById(R.id.radio1);
		rb2=(RadioButton)findViewById(R.id.radio2);
		rb3=(RadioButton)findViewById(R.id.radio3);
		rb4=(RadioButton)findViewById(R.id.radio4);
		rb5=(RadioButton)findViewById(R.id.radio5);
		rb6=(RadioButton)findViewById(R.id.radio6);
		tvcorlor=(TextView)findViewById(R.id.color_name);
		lllist =(LinearLayout)findViewById(R.id.lllist);
		carname=this.getIntent().getExtras().getString("cname");
		cxid=this.getIntent().getExtras().getString("cxid");
		
		tvCartype.setText(carname);
		tvColor.setVisibility(View.GONE);
		
		//标题栏的实现
		Button btnLeft=(Button)findViewById(R.id.btn_left);
		
		Button btnRight=(Button)findViewById(R.id.btn_right);
		TextView text_title=(TextView)findViewById(R.id.text_title);
		
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
		
		new Thread ( new Runnable(){
			@Override
			public void run(){
				handler_car.sendEmptyMessage(HANDLER_PROGRESS_SHOW);
				loadInfo(cxid);
				handler_car.sendEmptyMessage(HANDLER_PROGRESS_CANCEL);
			}
		} ).start();
		// handler_car shares the main thread's queue and can only handle a message after onCreate
		// returns. So whatever children the layout put in the group are removed before any swatch
		// is added.
		radioGroup.removeAllViews();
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
		
		text_title.setText(carname);
		
		
		rb2.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	public static final int HANDLER_PROGRESS_SHOW=1;
	public static final int HANDLER_PROGRESS_CANCEL=2;
	public static final int HANDLER_ADAPTER_REFRESH=3;
	/**
	 * The handler is created on the UI thread, so the worker's messages are handled there and
	 * views can be touched directly.
	 */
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
				// An empty list, whether from a fetch that threw or from an empty reply, leaves
				// ivCar and the group untouched and shows a notice in tvcorlor instead.
				if(colors.size()>0){
				// A drawable returned at once is set just below. Otherwise ivCar is set when the
				// callback's imageLoaded runs.
				Drawable cachedImage = imageLoader.loadDrawable("http://server.example/img/320x240/"+colors.get(0).getLineCode(),
	        			   new ImageCallback() {
	            public void imageLoaded(Drawable imageDrawable) 
	            {
	              
	            	ivCar.setImageDrawable(imageDrawable);
	            }
	
				}); 
				
				
				if(cachedImage!=null)
				{
					
					ivCar.setImageDrawable(cachedImage);
					
					
				}
				
				// These estimates use the sizes getRadio applies: 80 per swatch button and 16 per
				// label character, matching the label's text size. Example: three colours named
				// with 2, 3 and 4 characters give btnwidth 240 and textsize 9*16 = 144, so width
				// is 240. On a 480-wide screen, lllist then gets a left padding of (480-240)/2 =
				// 120.
				int btnwidth=colors.size()*80;
				int textsize=0;
				
				for(int i=0;i<colors.size();i++){
					
					View vv=getRadio(colors.get(i).getLineName(),i);
					textsize+=colors.get(i).getLineName().length();
					radioGroup.addView(vv);
				}
				textsize=textsize*16;
			
				
				int width=0;
				if(textsize>btnwidth){
					width=textsize;
				}
				else{
					width=btnwidth;
				}
				int width_screen= getWindowManager().getDefaultDisplay().getWidth();
				// A row as wide as the screen or wider gets no padding.
				if(width_screen>width){
					lllist.setPadding((width_screen-width)/2,0,0,0);
				}			
				Log.d("width------width", "screen---"+width_screen+"--width---"+width);				
				Log.d("width------btnwidth", "width---"+btnwidth);
				Log.d("width------textsize", "width---"+textsize);
				
			}else{
				tvcorlor.setText("暂无该车型的图片");
			}
				break;
			}
		}
	};
	
	/**
	 * Runs on the worker thread. If fetchStream throws, colors keeps its earlier contents. Once
	 * the stream is open, colors is cleared before parsing, so a parse that throws IOException
	 * leaves it empty.
	 */
	public void loadInfo(String id){
		InputStream stream = null;
		try{
		
			// The series id and the app's config string are appended to the query path.
			stream = HttpUtil.fetchStream("http://server.example/Admin/index.php/Anzhuo/Duoge/biao/color/l/0/r/50/where/chexi_id="+id+getString(R.string.config));
			colors.clear();
			colors =  colorXML.parse(stream, "UTF-8");
			if(stream!=null)
				stream.close();
		
			
	} catch (IOException e) {
		e.printStackTrace();
	}
	}
	/**
	 * Inflates a fresh swatch for entry position of colors: a label at text size 16 and an 80 by
	 * 30 button coloured with the entry's getSequence. The width arithmetic in the CANCEL case
	 * relies on these numbers.
	 */
	View getRadio(String name, final int position){
		li=LayoutInflater.from(this.getApplicationContext());
		
		View v =li.inflate(R.layout.radio, null);		
		Button vv= (Button) v.findViewById(R.id.rbcolor);
		
		TextView tvcolorname=(TextView)v.findViewById(R.id.rbcolorname);
		tvcolorname.setTextSize(16);
		tvcolorname.setText(name);
		vv.setText("");
		vv.setWidth(80);
		vv.setHeight(30);
		
		vv.setBackgroundColor(colors.get(position).getSequence());
		// position is captured per swatch, so each click loads the image for its own entry's
		// getLineCode.
		vv.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
								
				Drawable cachedImage = imageLoader.loadDrawable("http://server.example/img/320x240/"+colors.get(position).getLineCode(),
	        			   new ImageCallback() {
	            public void imageLoaded(Drawable imageDrawable) 
	            {
	              
	            	ivCar.setImageDrawable(imageDrawable);
	            }
	
				}); 
				
				if(cachedImage!=null)
				{
					ivCar.setImageDrawable(cachedImage);						
				}
				
			}});
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.radio2:
			break;
		
		}
		
	}
	
	
}
