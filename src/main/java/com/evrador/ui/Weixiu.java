/*
 * Repair-booking form screen. onCreate binds the form and fills the car-model spinner from the
 * cached carlist.xml. It fills the model-year and displacement spinners from AppConfig arrays, and
 * loads the advisor list either on a worker thread through getGuwens when the network is on, or
 * from the cached guwens.xml when it is off. Advisor data flows from guwens into gws through
 * spinnerGuwen, and myHandler refreshes guwenAdapter and the progress dialog on the main thread.
 * Tapping the date field opens three wheels that write the chosen day into etyytime, and
 * submitting validates with check, builds form pairs from field text and spinner positions, and
 * posts them on a worker thread.
 */
package com.evrador.ui;

import app.config.AppConfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.model.CarItem;
import app.model.ChezhanInfo;

import app.net.DiskCache;
import app.net.HttpUtil;

import app.parse.CarSiteParser;
import app.parse.CategoryParser;

import com.evrador.ui.widget.ArrayWheelAdapter;
import com.evrador.ui.widget.OnWheelScrollListener;
import com.evrador.ui.widget.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Weixiu extends Activity implements OnClickListener,OnItemSelectedListener{
	LinearLayout llCall;
	TextView tvCall;
	Button btnWancheng; //完成
	Spinner sCartype; //车型
	Spinner sNiankuan; //年款
	Spinner sPailiang; //排量

	EditText etName; //姓名1
	EditText etDianhua; //电话
	EditText etEmail; //邮件
	EditText etVin; //vin码
	EditText etChepai; //车牌
	EditText etName2; //姓名2
	EditText etDianhua2; //电话2
	EditText etCishu; //次数
	EditText etMiaoshu; //描述
	
	EditText etyytime; //预约时间
	
	ArrayAdapter<String> cartypeAdapter; //车型适配器
	ArrayAdapter<String> niankuanAdapter; //年款适配器
	ArrayAdapter<String> pailiangAdapter; //排量适配器
	ArrayAdapter<String> guwenAdapter; //顾问适配器
	
	Spinner sGuwen; //顾问
	/**
	 * Titles in the same order as chezhanBeans, so a car-model spinner position indexes both
	 * arrays.
	 */
	String[] cartypes; //车型列表
	
	/**
	 * What codes handled by myHandler: SHOW opens the progress dialog and CANCEL closes it; the
	 * literal code 3 refreshes the advisor spinner.
	 */
	static final int SHOW = 0;
	static final int CANCEL = 1;
	static final int CHECKDATA = 2;
	
	int thisYear = Calendar.getInstance().get(Calendar.YEAR); //日期轮的年份从今年起
	/**
	 * Wheel labels for this year and the next two; index i here matches years_int[i], which the
	 * date listeners use to build a Calendar.
	 */
	String[] years = new String[]{thisYear + "年", (thisYear + 1) + "年", (thisYear + 2) + "年"};
	String[] months = new String[]{"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
	/**
	 * Always 31 entries whatever the month; the scroll listeners clamp the chosen day to the real
	 * month length.
	 */
	String[] days = new String[]{"1日","2日","3日","4日","5日","6日","7日","8日","9日","10日","11日","12日","13日","14日","15日","16日","17日","18日","19日","20日","21日","22日","23日","24日","25日","26日","27日","28日","29日","30日","31日"};
	
	String[] niankuans = new String[]{"2009","2010","2008"}; //年款
	String[] pailiangs = new String[]{"1.6L","2.0L","2.4L","3.0L"}; //排量
	
	/**
	 * Replaced by the cached car-site parse in onCreate; on submit, the car-model spinner position
	 * is used as an index into this list.
	 */
	ArrayList<CarItem> chezhanBeans = new ArrayList<CarItem>(); //车型列表
	
	DiskCache fileUtil = new DiskCache(this);
	
	/**
	 * Kept in the same order as gws, so the advisor spinner position also indexes this list for
	 * the submitted code.
	 */
	ArrayList<ChezhanInfo> guwens = new ArrayList<ChezhanInfo>();//顾问列表
	
	/**
	 * Created in onCreate before the advisor thread starts, so SHOW and CANCEL always find a
	 * dialog.
	 */
	ProgressDialog dialog = null;
	
	/**
	 * Backing list of guwenAdapter; the adapter reads this same list, so spinnerGuwen adds to it
	 * and message 3 makes the spinner show the change.
	 */
	ArrayList<String> gws = new ArrayList<String>();
	
	int[] years_int = {thisYear, thisYear + 1, thisYear + 2};
	
	/**
	 * Returns true only when the name is non-empty, the phone is non-empty and Liuyan.getMobile
	 * accepts it; otherwise it shows a toast for the first failing rule and returns false.
	 */
	private boolean check(){
		boolean flag = false;
		String name = etName.getText().toString().trim();
		String mobile = etDianhua.getText().toString().trim();
		if(name==null||"".equals(name)){
			Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
		}else if(mobile==null||"".equals(mobile)){
			Toast.makeText(getApplicationContext(), "电话不能为空", Toast.LENGTH_SHORT).show();
		}else if(!Liuyan.getMobile(mobile)){
			Toast.makeText(getApplicationContext(), "手机(电话)格式不正确", Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Builds a fresh wheel view each time the date dialog opens; the year wheel starts at item 0,
	 * which is this year.
	 */
	View findDateView(){
		LinearLayout ll = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.datetime, null);
		
		final WheelView wvYear = (WheelView) ll.findViewById(R.id.year);
		final WheelView wvMonth = (WheelView) ll.findViewById(R.id.month);
		final WheelView wvDay = (WheelView) ll.findViewById(R.id.day);
		Log.d("whellview----------------------------", wvYear.toString());
		wvYear.setAdapter(new ArrayWheelAdapter<String>(years));
		wvMonth.setAdapter(new ArrayWheelAdapter<String>(months));
		wvDay.setAdapter(new ArrayWheelAdapter<String>(days));
		// 打开时停在今天：年轮第0项即今年
		wvMonth.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
		// days[0] is "1日", so day-of-month minus one is the wheel index.
		wvDay.setCurrentItem(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
        
        wvYear.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int yearItem = wvYear.getCurrentItem();
				int monthItem = wvMonth.getCurrentItem();
				int dayItem = wvDay.getCurrentItem();
				
				Calendar cl = Calendar.getInstance();
				// The day is set to 1 before the year and month so that a today's day such as 31
				// cannot roll a short month over into the next one; otherwise getActualMaximum
				// would be read for the wrong month.
				cl.set(Calendar.DAY_OF_MONTH, 1);
				cl.set(Calendar.YEAR,years_int[yearItem]);
				cl.set(Calendar.MONTH, monthItem);
				int maxday = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
				
				// Example: month item 1 (February) with day item 30 ("31日") gives maxday 28 or 29,
				// so the day wheel moves to index 27 or 28.
				if((dayItem+1)>maxday){
					wvDay.setCurrentItem(maxday-1);
					dayItem = maxday -1;
				}
				
				// Strips the unit characters and joins with dashes, giving e.g. "<year>-2-28";
				// unlike the yyyy-MM-dd text set in onCreate, month and day are not zero-padded.
				String cs = new StringBuilder().append(years[yearItem].replace("年", "")).append("-")
			    .append((months[monthItem]).replace("月", "")).append("-")
			    .append(days[dayItem].replace("日", "")).toString();
				
				etyytime.setText(cs);
				
			}
		});
        // Same clamping and formatting as the year listener, so whichever wheel stops last,
        // etyytime reflects all three.
        wvMonth.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int yearItem = wvYear.getCurrentItem();
				int monthItem = wvMonth.getCurrentItem();
				int dayItem = wvDay.getCurrentItem();
				
				Calendar cl = Calendar.getInstance();
				cl.set(Calendar.DAY_OF_MONTH, 1);
				cl.set(Calendar.YEAR,years_int[yearItem]);
				cl.set(Calendar.MONTH, monthItem);
				int maxday = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
				
				if((dayItem+1)>maxday){
					wvDay.setCurrentItem(maxday-1);
					dayItem = maxday -1;
				}
				
				String cs = new StringBuilder().append(years[yearItem].replace("年", "")).append("-")
			    .append((months[monthItem]).replace("月", "")).append("-")
			    .append(days[dayItem].replace("日", "")).toString();
				
				etyytime.setText(cs);
			}
		});
        // The day wheel needs the same clamp, because a user can scroll straight to "31日" in a
        // 30-day month.
        wvDay.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int yearItem = wvYear.getCurrentItem();
				int monthItem = wvMonth.getCurrentItem();
				int dayItem = wvDay.getCurrentItem();
				
				Calendar cl = Calendar.getInstance();
				cl.set(Calendar.DAY_OF_MONTH, 1);
				cl.set(Calendar.YEAR,years_int[yearItem]);
				cl.set(Calendar.MONTH, monthItem);
				int maxday = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
				
				if((dayItem+1)>maxday){
					wvDay.setCurrentItem(maxday-1);
					dayItem = maxday -1;
				}
				
				String cs = new StringBuilder().append(years[yearItem].replace("年", "")).append("-")
			    .append((months[monthItem]).replace("月", "")).append("-")
			    .append(days[dayItem].replace("日", "")).toString();
				
				etyytime.setText(cs);
			}
		});
        // Month and day wrap around; the year wheel does not, so the choice stays within the three
        // listed years.
        wvDay.setCyclic(true);
        wvMonth.setCyclic(true);
		return ll;
	}
	
	/**
	 * Built during activity construction on the main thread, so the worker thread in getGuwens can
	 * post dialog and spinner updates through it.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case SHOW:
				dialog.setMessage("请稍后...");
				dialog.setCancelable(true);
				dialog.show();
				break;
			case CANCEL:
				dialog.cancel();
				break;
			case 3:
				guwenAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	/**
	 * Performs network I/O and blocks, so onCreate calls it only on a worker thread.
	 */
	public void getGuwens(){
		myHandler.sendEmptyMessage(SHOW);
		final CategoryParser parser = new CategoryParser();
		try {
			// siteid is appended directly after the fixed path.
			InputStream is = HttpUtil.fetchStream("http://backend.example/Admin/index.php/Anzhuo/Duoge/biao/guwen/l/0/r/10"+siteid);
			if(is!=null){
				// The response is written to guwens.xml first and then parsed from that file, so
				// an offline start can later read the same cache.
				fileUtil.saveCache("guwens.xml", is);
				parser.parse(fileUtil.openCacheStream("guwens.xml"), "UTF-8");
			}else{
				parser.parse(fileUtil.openCacheStream("guwens.xml"), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//在界面线程换入顾问列表（失败时为空，显示店内指定），再由消息3刷新
		runOnUiThread(new Runnable(){
			public void run(){
				guwens = parser.categories;
				spinnerGuwen();
			}
		});
		// The runnable above and these messages all go to the main thread's queue in send order,
		// so the advisor list is filled before the refresh runs and before the dialog is
		// cancelled.
		myHandler.sendEmptyMessage(3);
		myHandler.sendEmptyMessage(CANCEL);
		myHandler.sendEmptyMessage(3);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llcall1:
			// Removes dashes and the first five characters of the shown number; ACTION_DIAL only
			// opens the dialer with it and does not place the call.
			String ss = tvCall.getText().toString().replace("-", "").trim().substring(5);
			startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ss)));
			break;
		case R.id.wancheng1:
			if(check()){
				int pos1 = sCartype.getSelectedItemPosition(); //车型
				int pos2 = sNiankuan.getSelectedItemPosition(); //年款
				int pos3 = sPailiang.getSelectedItemPosition(); //排量
				
				int pos4 = sGuwen.getSelectedItemPosition(); //顾问
				
				// sid is the text after the last slash of siteid, e.g. "a/b/12" gives "12"; with
				// no slash it is the whole string.
				int pos5 = siteid.lastIndexOf("/");
				String sid = siteid.substring(pos5+1);
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("real_name",etName.getText().toString().trim()));
				params.add(new BasicNameValuePair("tel", etDianhua.getText().toString().trim()));
				params.add(new BasicNameValuePair("email",etEmail.getText().toString().trim()));
				params.add(new BasicNameValuePair("cx_id", pos1<0 ? "" : chezhanBeans.get(pos1).getLocation())); //无车型列表时为空
				params.add(new BasicNameValuePair("vin",etVin.getText().toString().trim()));
				// Indexing AppConfig.modelYears by spinner position works because sNiankuan's
				// adapter is built from that same array, and the same holds for engineVersions
				// below.
				params.add(new BasicNameValuePair("niankuan", AppConfig.modelYears[pos2]));
				params.add(new BasicNameValuePair("pailiang",AppConfig.engineVersions[pos3]));
				params.add(new BasicNameValuePair("chepai", etChepai.getText().toString().trim()));
				params.add(new BasicNameValuePair("lianxiren", etName2.getText().toString().trim()));
				params.add(new BasicNameValuePair("lianxidianhua",etDianhua2.getText().toString().trim()));		
				params.add(new BasicNameValuePair("guwen",pos4<0 ? "0" : guwens.get(pos4).getCode())); //顾问未加载完时送店内指定
				params.add(new BasicNameValuePair("w_num",etCishu.getText().toString()));
				params.add(new BasicNameValuePair("gongli",etMiaoshu.getText().toString().trim()));
				params.add(new BasicNameValuePair("site_id", sid));
				// The date field is sent empty; the chosen appointment day travels in "time".
				params.add(new BasicNameValuePair("date","" ));
				params.add(new BasicNameValuePair("time", etyytime.getText().toString().trim() ));
				// The form is posted off the main thread, and the result is handled back on the UI
				// thread.
				new Thread(new Runnable(){
					@Override
					public void run() {
						final String result = HttpUtil.postForm("http://backend.example/Admin/index.php/Anzhuocaozuo/add_yywx", params);
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								// Only the exact body "true" counts as success; any other reply,
								// including null, shows the failure dialog.
								if("true".equals(result)){
									new AlertDialog.Builder(Weixiu.this).setTitle("提示信息").setMessage("您的信息已经提交,稍后我们的客服人员将与您取得联系!").setPositiveButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
										}
									}).show();
								}else{
									new AlertDialog.Builder(Weixiu.this).setTitle("提示信息").setMessage("遇到未知错误,提交失败!").setPositiveButton("确定",null).show();
								}
							}
						});
					}
				}).start();
			}
			break;
		case R.id.btDatetime:
			// Both buttons have null listeners and only close the dialog; the wheels have already
			// written etyytime, so 取消 does not restore the earlier date.
			new AlertDialog.Builder(Weixiu.this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setView(findDateView()).setPositiveButton("确定", null).setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Set from R.string.siteid in onCreate before the advisor thread starts; used in the advisor
	 * URL and, cut to its last segment, as site_id.
	 */
	String siteid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yuyue_by);
		llCall = (LinearLayout)findViewById(R.id.llcall1);
		tvCall = (TextView) findViewById(R.id.tvcall1);
		
		etName = (EditText) findViewById(R.id.name1);
		etDianhua = (EditText) findViewById(R.id.dianhua1);
		etEmail = (EditText) findViewById(R.id.email);
		etVin= (EditText) findViewById(R.id.vi);
		etChepai = (EditText) findViewById(R.id.chepai);
		etName2 = (EditText) findViewById(R.id.name2);
		etDianhua2 = (EditText) findViewById(R.id.dianhua2);
		etCishu = (EditText) findViewById(R.id.cishu);
		etMiaoshu = (EditText) findViewById(R.id.miaoshu);
		sGuwen = (Spinner) findViewById(R.id.get_guwen);
		btnWancheng = (Button) findViewById(R.id.wancheng);
		
		// This field carries the id btDatetime, which is why onClick opens the date wheels for
		// that id.
		etyytime = (EditText) findViewById(R.id.btDatetime);
		
		etDianhua.setInputType(InputType.TYPE_CLASS_PHONE);
		etDianhua2.setInputType(InputType.TYPE_CLASS_PHONE);
		
		// TYPE_NULL keeps the soft keyboard away, so the date can only change through the wheels.
		etyytime.setInputType(InputType.TYPE_NULL);
		etyytime.setOnClickListener(this);
		
		String formater = "yyyy-MM-dd";
		SimpleDateFormat dateFormat = new SimpleDateFormat(formater);
		
		String date = dateFormat.format(new Date());
		
		etyytime.setText(date);
		
		sCartype = (Spinner) findViewById(R.id.get_cartype);
		sNiankuan = (Spinner) findViewById(R.id.get_niankuan);
		sPailiang = (Spinner) findViewById(R.id.get_pailiang);	
		siteid=getString(R.string.siteid);
		
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		// The car list comes only from the disk cache here; without carlist.xml, chezhanBeans
		// stays the empty list from its field.
		CarSiteParser parser = new CarSiteParser();
		try {
			InputStream is = fileUtil.openCacheStream("carlist.xml");
			if(is!=null){
				chezhanBeans = parser.parse(is,"UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		guwenAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,gws);
		guwenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sGuwen.setAdapter(guwenAdapter);
		
		Thread guwenThread = new Thread(new Runnable(){
			public void run(){
				getGuwens();
			}
		});
		
		if(AppConfig.networkEnabled){
			guwenThread.start();
		}else if(!AppConfig.networkEnabled){
			InputStream is = fileUtil.openCacheStream("guwens.xml");
			if(is!=null){
				CategoryParser cp = new CategoryParser();
				guwens = cp.parse(is, "UTF-8");
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			spinnerGuwen();
			myHandler.sendEmptyMessage(3);
		}
		
		// Guards against the parser returning null; the spinner then gets no adapter and its
		// position reads as negative on submit.
		if(chezhanBeans!=null){
			cartypes = new String[chezhanBeans.size()];
			for(int i=0;i<chezhanBeans.size();i++){
				cartypes[i] = chezhanBeans.get(i).getTitle();
			}
			cartypeAdapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,cartypes);
			cartypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sCartype.setAdapter(cartypeAdapter);
		}

		
		pailiangAdapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,AppConfig.engineVersions);
		pailiangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sPailiang.setAdapter(pailiangAdapter);
		
		niankuanAdapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,AppConfig.modelYears);
		niankuanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sNiankuan.setAdapter(niankuanAdapter);
		sGuwen.setOnItemSelectedListener(this);
		llCall.setOnClickListener(this);
		btnWancheng.setOnClickListener(this);
		// This button is hidden; the visible submit button is wancheng1, which onClick handles.
		btnWancheng.setVisibility(View.GONE);
		

		Button goback = (Button) findViewById(R.id.goback);
		
		Button buttonWancheng1 = (Button) findViewById(R.id.wancheng1);//提交
		
		TextView titleView = (TextView) findViewById(R.id.titleBar);
		
		buttonWancheng1.setBackgroundResource(R.drawable.menu_back_selector);
		
		buttonWancheng1.setText("提交");
		
		buttonWancheng1.setOnClickListener(this);
		
		goback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setText("预约维修");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		view.getId();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Guarantees at least the entry 店内指定 with code "0", then appends every advisor name to gws
	 * without clearing it; it must run on the UI thread because gws backs the spinner's adapter.
	 */
	public void spinnerGuwen(){
		if(guwens.size()<=0){
			ChezhanInfo info = new ChezhanInfo("店内指定","0");
			guwens.add(info);
			
		}
		for(int i=0;i<guwens.size();i++){
				gws.add(guwens.get(i).getName());
		}
		if(gws.size()<=0){
			gws.add("店内指定");
		}
	}
}
