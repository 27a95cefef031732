/*
 * Builds a main screen of five tabs, each hosting its own activity, and lets horizontal flings
 * step between tabs, wrapping from either end to the other. onCreate reads the package's version
 * first, because that version name keys the preference file and flag recording whether the user
 * was already asked about a home-screen shortcut. If no flag is stored, it shows a confirmation
 * dialog and stores the flag right away, so each version name asks once whatever the user picks.
 * onTabChanged repaints every tab indicator so only the selected one uses the highlighted
 * background.
 */
package com.evrador.ui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.evrador.ui.myview.AnimationTabHost;

public class TabHostActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	AnimationTabHost mTabHost;
	private TabWidget mTabWidget;
	private FrameLayout frameLayout;
	GestureDetector gestureDetector;
	/**
	 * Index of the tab the fling handler last moved to; TabHostTouch writes it and passes it to
	 * setCurrentTab.
	 */
	int currentTabID = 0;
	public static int versionCode;
	public static String pName = "";
	/**
	 * Set by getCode and reused in the preference file name and key, so a new version name starts
	 * without a stored flag.
	 */
	public static String versionName;
	SharedPreferences isShowIconRef;
	/**
	 * Sends the launcher's install-shortcut broadcast for a shortcut that starts WelcomeActivity,
	 * then stores the same flag onCreate checks.
	 */
	final void addShortcut() {
		
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name2));  
		// 不允许重复创建  
		shortcut.putExtra("duplicate", false);
		ComponentName comp = new ComponentName(this, WelcomeActivity.class);  
		// 快捷方式的开始意图  
		Log.d("kuaijiefangshi", "."+ getLocalClassName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp));  
		// 快捷方式的图标  
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(TabHostActivity.this, R.drawable.icon);  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes); 
		sendBroadcast(shortcut);
		
		isShowIconRef = getSharedPreferences("isShowIcon" + versionName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = isShowIconRef.edit();
		editor.putBoolean("isShowIcon" + versionName, true);
		editor.commit();
	}
	

	/**
	 * Tabs are added in call order, so each index passed here is also the tab's position in the
	 * TabWidget, which onTabChanged relies on.
	 */
	private void init() {

		setIndicator(R.drawable.chezhanmap,
				"车型", 0,
				new Intent(this, Chezhan.class));

		setIndicator(R.drawable.youhuilist,
				"优惠活动", 1,
				new Intent(this, YouhuiList.class));

		setIndicator(R.drawable.lianxius,
				"联系我们", 2,
				new Intent(this, LianxiUs.class));

		setIndicator(R.drawable.companyinfo,
				"公司介绍", 3,
				new Intent(this, CompanyInfo.class));
		
		setIndicator(R.drawable.fuwu,
				"服务", 4,
				new Intent(this, MoreActivity.class));
		// 构造动画效果
		mTabHost.setOpenAnimation(true);
		
	}

	/**
	 * Inflates tab_item for the indicator, fills its icon background and label, and adds a tab
	 * that starts the given intent as its content.
	 */
	private void setIndicator(int resId, String name, final int iindex,
			Intent i) {

		View view = LayoutInflater.from(mTabHost.getContext()).inflate(
				R.layout.tab_item, null);

		ImageView view1 = (ImageView) view.findViewById(R.id.mytab_icon);
		view1.setBackgroundResource(resId);
				
		TextView textView = (TextView) view.findViewById(R.id.mytab_name);
		textView.setText(name);

		// The tag is the tab's index as text. onTabChanged parses it back with Integer.parseInt, so
		// tags must stay numeric and match the order of the widget's children.
		String tag = String.valueOf(iindex);

		TabHost.TabSpec spec = mTabHost.newTabSpec(tag).setIndicator(view)
				.setContent(i);

		// 把Intent 的 指示器 设置给了选项卡
		mTabHost.addTab(spec);
		
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// When the detector reports that it consumed the event, the event becomes a cancel before
		// normal dispatch, so child views drop the gesture they were tracking.
		if (gestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Needs pName set first. If the package is not found, versionName falls back to "1.0" and
	 * versionCode keeps its earlier value.
	 */
	public void getCode(){
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(pName,
					PackageManager.GET_CONFIGURATIONS);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "1.0";
		}
		
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabhost);
		
		pName = this.getPackageName();
		// Must run before the preference lookup below, which builds its file name and key from
		// versionName.
		getCode();
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否创建快捷方式")
		.setCancelable(false)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addShortcut();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		
         isShowIconRef = getSharedPreferences("isShowIcon"+versionName, Context.MODE_PRIVATE);
        if (isShowIconRef.getBoolean("isShowIcon"+versionName, false)) {
			
			System.out.println("已创建快捷方式");
			
		} else {
			
			System.out.println("未创建快捷方式");
			
			alert.show();
			// The flag is written as soon as the dialog is shown, not from its buttons, so
			// pressing cancel still stops the prompt on later launches.
			isShowIconRef.edit().putBoolean("isShowIcon"+versionName, true).commit();
		}
        

		
		mTabHost = (AnimationTabHost) findViewById(android.R.id.tabhost);
		mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// The listener and mTabWidget are set before init adds the tabs, so onTabChanged can
		// already run when the first tab becomes current.
		mTabHost.setOnTabChangedListener(this);

		init();
		// Built after init, so the fling handler always finds tabs to count.
		gestureDetector = new GestureDetector(new TabHostTouch(this));
		frameLayout = mTabHost.getTabContentView();
		
		Log.i("TabHostActivity", "TabHostActivity====>>>onCreate()"
				+ "===>>>>frameLayout: " + frameLayout.getChildCount());
	}

	/**
	 * 滑动监听
	 *
	 */
	class TabHostTouch extends GestureDetector.SimpleOnGestureListener {

		final TabHostActivity activity;
		/**
		 * Minimum horizontal travel, in pixels, for a fling to change tabs.
		 */
		private static final int ON_TOUCH_DISTANCE = 100;

		TabHostTouch(TabHostActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			Log.d("xxxxxxxxxxxxxxx", (e1.getX() - e2.getX()) + "");
			// e1 is the fling's start and e2 its end, so a difference of -100 or less means the
			// finger moved right. That selects the previous tab: from tab 0 it gives -1, which
			// wraps to getTabCount() - 1, tab 4 here.
			if (e1.getX() - e2.getX() <= -ON_TOUCH_DISTANCE) {
				activity.currentTabID = activity.mTabHost.getCurrentTab() - 1;
				if (activity.currentTabID < 0) {
					activity.currentTabID = activity.mTabHost.getTabCount() - 1;
				}
				activity.mTabHost.setCurrentTab(activity.currentTabID);

			} else if (e1.getX() - e2.getX() >= ON_TOUCH_DISTANCE) {
				activity.currentTabID = activity.mTabHost.getCurrentTab() + 1;
				if (activity.currentTabID >= activity.mTabHost.getTabCount()) {
					activity.currentTabID = 0;
				}
				activity.mTabHost.setCurrentTab(activity.currentTabID);
			}
			// Returning false leaves the fling unconsumed, so the touch dispatch above does not
			// cancel it.
			return false;
		}
	}

	@Override
	public void onTabChanged(String tabId) {

		int iCurrentTab = Integer.parseInt(tabId);
		
		// Every indicator is repainted, not just the old and new ones, so exactly one carries
		// tab_bg_selected2 after each change.
		for (int i = 0; i < mTabWidget.getChildCount(); i++) {

			if (i == iCurrentTab) {

				mTabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_bg_selected2);

			} else {

				mTabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_bg_selected);

			}

		}
	}

}
