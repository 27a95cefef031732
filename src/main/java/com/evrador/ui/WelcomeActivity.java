/*
 * Splash screen that starts a frame animation after 200 ms, points the AppConfig cache and image
 * folders at a hidden folder named after the package on external storage, and after one second
 * closes itself and opens TabHostActivity. When external storage is not mounted, it turns disk
 * caching off instead. Each Timer cancels itself after its single task runs.
 */
package com.evrador.ui;

import app.config.AppConfig;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity {
	AnimationDrawable ani;
	ImageView imv;
	ImageView ivimg;
	public ProgressDialog pBar;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		
		imv = (ImageView) findViewById(R.id.iv_test);
		imv.setBackgroundResource(R.anim.welcome);
		ani = (AnimationDrawable) imv.getBackground();
		// The animation starts after a short delay and on the UI thread, because an
		// AnimationDrawable started directly in onCreate may not play before the view is attached.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask(){
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						ani.start();
					}
				});
				timer.cancel();
			}
			
		};
		timer.schedule(task, 200);
		
		String SDPATH,APPFILE,IMGFILE;
		// The folder is a hidden "/.<package>" folder with a "mimg" subfolder; both paths end in
		// "/" so later code can append file names.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			SDPATH = Environment.getExternalStorageDirectory().getPath();
			String packName = "/." + this.getPackageName();
			APPFILE = SDPATH + packName;
			Log.d("sdpath---------",APPFILE);
			File appfile = new File(APPFILE);
			if (!appfile.exists()) {
				appfile.mkdir();// 如果应用文件目录不存在，则创建
			}
			AppConfig.cacheToDisk = true;
			AppConfig.cacheRootDir = APPFILE + "/";
			IMGFILE = APPFILE + "/mimg";
			File imgfile = new File(IMGFILE);
			if (!imgfile.exists()) {
				imgfile.mkdir();
			}
			AppConfig.imageDir = APPFILE + "/mimg/";
		}
		else{
			AppConfig.cacheToDisk = false;
		}
		// The activity finishes before launching the tab host, so Back from the tabs does not
		// return to the splash.
		final Intent intent = new Intent(this,TabHostActivity.class);
		final Timer timer2 = new Timer();
		TimerTask task2 = new TimerTask(){
			@Override
			public void run() {
				finish();
				startActivity(intent);
				timer2.cancel();
			}
		};
		timer2.schedule(task2,1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
