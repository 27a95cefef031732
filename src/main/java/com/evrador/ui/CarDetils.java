/*
 * Shows a car series' images one at a time with paging. onCreate reads the extras and starts a
 * worker that calls loadInfo. The returned list of image codes comes back through runOnUiThread,
 * where list and index are set and the image at index is shown in ivImg. The exterior and interior
 * buttons repeat this load with type 0 and 1. Last and next step index through list, wrapping at
 * both ends. list and index are only assigned on the UI thread; the worker only produces the new
 * list.
 */
package com.evrador.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.HttpUtil;
import app.net.ImageCallback;
import app.net.ImageLoader;
import app.parse.InnerUrlParser;
import app.parse.OuterImageParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CarDetils extends Activity implements OnClickListener{
	Button btnCarw;
	Button btnCarn;
	Button btnLast;
	Button btnNext;
	Button btnList;
	ImageView ivImg;
	int cxid;
	int type=0;
	int index_car=0;
	TextView tvCarname;
	String carname="";
	String carname_p="";
	/**
	 * Image codes; each is appended to the image URL prefix to fetch one picture, and index is a
	 * position in this list.
	 */
	ArrayList<String> list = new ArrayList<String>();
	private ImageLoader imageLoader = new ImageLoader();
	int index=0;
	/**
	 * Runs on a worker thread and returns the parser's result, which the caller puts into list on
	 * the UI thread. If fetchStream throws, it returns list with its previous images.
	 */
	public ArrayList<String> loadInfo(String id,int type){
		InputStream stream = null;
		ArrayList<String> list = this.list;
		InnerUrlParser carsInnerXML = new InnerUrlParser();
		OuterImageParser carsOuterXML = new OuterImageParser();
		try {
			stream = HttpUtil.fetchStream("http://server.example/Admin/index.php/Anzhuo/ydcxtp/id/" + id+"/type/"+type+getString(R.string.config));
			// Type 1 selects InnerUrlParser and any other value selects OuterImageParser; the same
			// type is also sent in the request path.
			if(type==1)
				list = carsInnerXML.parse(stream, "UTF-8");
			else
				list = carsOuterXML.parse(stream, "UTF-8");	
			if(stream!=null)
				stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_wg:			
			// Switching between exterior and interior shows the first image of the newly loaded
			// list, and last and next step from it.
			new Thread(new Runnable() {
				public void run() {
					// Reloads with type 0, so loadInfo reads the reply with OuterImageParser.
					final ArrayList<String> l = loadInfo(cxid+"", 0);
					runOnUiThread(new Runnable() {
						public void run() {
							// list and index are replaced in the same UI-thread step, so a click
							// handled before or after never pairs the new list with an index from
							// the old one.
							list = l;
							index=0;
							if(list.size()>0){
								// A drawable returned at once is set below. Otherwise the callback
								// sets ivImg when imageLoaded runs.
								Drawable cachedImage = imageLoader.loadDrawable("http://server.example/img/320x240/"+list.get(0),
									   new ImageCallback() {
								   public void imageLoaded(Drawable imageDrawable) 
								   {
									ivImg.setImageDrawable(imageDrawable);
								   }

								}); 
			  
				
							if(cachedImage!=null)
							{
					
								ivImg.setImageDrawable(cachedImage);				
							}
							}
						}
					});
				}
			}).start();
			break;
		case R.id.btn_nh:		
			new Thread(new Runnable() {
				public void run() {
					// Same as the exterior branch, but type 1 makes loadInfo use InnerUrlParser.
					final ArrayList<String> l = loadInfo(cxid+"", 1);
					runOnUiThread(new Runnable() {
						public void run() {
							list = l;
							index=0;
							if(list.size()>0){
								Drawable cachedImage = imageLoader.loadDrawable("http://server.example/img/320x240/"+list.get(0),
									   new ImageCallback() {
								   public void imageLoaded(Drawable imageDrawable) 
								   {
									ivImg.setImageDrawable(imageDrawable);
								   }

								}); 
			  
				
							if(cachedImage!=null)
							{
					
								ivImg.setImageDrawable(cachedImage);				
							}
							}
						}
					});
				}
			}).start();
			break;
		case R.id.btn_last:
			// nothing to page through without images
			if(list.isEmpty())
				break;
			// Wraps backwards: with 5 images, index 0 goes to 4 and index 3 goes to 2.
			if(index<=0){
				index=list.size()-1;
				carname_p=list.get(index);
			}
			else{
				index=index-1;
				carname_p=list.get(index);
			}
			if(list.size()>0){
			Drawable cachedImage = imageLoader.loadDrawable("http://server.example/img/320x240/"+carname_p,
					   new ImageCallback() {
				   public void imageLoaded(Drawable imageDrawable) 
				   {
					ivImg.setImageDrawable(imageDrawable);
				   }

				}); 
			  
				
			if(cachedImage!=null)
			{
					
				ivImg.setImageDrawable(cachedImage);				
			}
			}
			
			break;
		case R.id.btn_next:			
			// nothing to page through without images
			if(list.isEmpty())
				break;
			// Wraps forwards: with 5 images, index 4 goes to 0 and index 2 goes to 3.
			if(index>=list.size()-1){
				index=0;
				carname_p=list.get(index);
			}
			else{
				index=index+1;
				carname_p=list.get(index);
			}
			if(list.size()>0){
				Drawable cachedImage = imageLoader.loadDrawable("http://server.example/img/320x240/"+carname_p,
						   new ImageCallback() {
					   public void imageLoaded(Drawable imageDrawable) 
					   {
						ivImg.setImageDrawable(imageDrawable);
					   }

					}); 
				  
					
				if(cachedImage!=null)
				{
						
					ivImg.setImageDrawable(cachedImage);				
				}
				}
			break;
		// Closes this screen and returns to whatever started it.
		case R.id.btn_manu:
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cardetils);
		tvCarname=(TextView)findViewById(R.id.cartype_name);
		ivImg=(ImageView)findViewById(R.id.car_img);
		btnCarn=(Button)findViewById(R.id.btn_nh);
		btnCarw=(Button)findViewById(R.id.btn_wg);
		btnLast=(Button)findViewById(R.id.btn_last);
		btnList=(Button)findViewById(R.id.btn_manu);
		btnNext=(Button)findViewById(R.id.btn_next);
		// These extras are written by CarImg. index is the tapped grid position: the image shown
		// first, and where last and next step from.
		cxid=this.getIntent().getExtras().getInt("cxid");
		type=this.getIntent().getExtras().getInt("type");
		// A missing "index" extra reads as 0, so the first image is shown.
		index=index_car=this.getIntent().getExtras().getInt("index");
		carname=this.getIntent().getExtras().getString("cname");
		
		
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
		
		text_title.setText(carname);
	
		// The list is loaded on a worker; once it is in, index_car picks the starting image.
		new Thread(new Runnable() {
			public void run() {
				// The type extra decides which parser loadInfo uses for the starting list.
				final ArrayList<String> l = loadInfo(cxid+"",type);
				runOnUiThread(new Runnable() {
					public void run() {
						list = l;
						index=index_car;
						//告诉控件改怎么显示这张图片
						if(list.size()>0){
						// index_car must be a valid position in the newly loaded list for this get
						// to succeed.
						String str="http://server.example/img/320x240/"+list.get(index_car);
						Drawable cachedImage = imageLoader.loadDrawable(str,
								   new ImageCallback() {
							   public void imageLoaded(Drawable imageDrawable) 
							   {
								ivImg.setImageDrawable(imageDrawable);
							   }

							}); 
		  
			
						if(cachedImage!=null)
						{
				
							ivImg.setImageDrawable(cachedImage);				
						}
						}
					}
				});
			}
		}).start();
		
		// Until the initial load is in, list is empty and last and next do nothing.
		btnCarn.setOnClickListener(CarDetils.this);
		btnCarw.setOnClickListener(CarDetils.this);
		btnLast.setOnClickListener(CarDetils.this);
		btnList.setOnClickListener(CarDetils.this);
		btnNext.setOnClickListener(CarDetils.this);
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
