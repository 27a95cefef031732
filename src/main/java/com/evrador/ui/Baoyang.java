/*
 * Runs a maintenance-booking form with contact fields, car type, model year, engine size, service
 * advisor and a visit date picked from three wheels. onCreate wires the views and fills the
 * car-type spinner from the cached car list. It fills the advisor spinner either from a download
 * on a worker thread (getGuwens) or, when offline, from the cached advisor file. Submitting runs
 * check, builds name/value pairs from the fields and spinner positions, and posts them on a new
 * thread, then reports the reply in a dialog on the UI thread. The date wheels report to
 * DateScrollListener, which writes the picked date back into etyytime.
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
import android.view.Window;
import android.widget.AdapterView;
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

import com.evrador.ui.widget.ArrayWheelAdapter;
import com.evrador.ui.widget.WheelView;

import app.parse.CarSiteParser;
import app.parse.CategoryParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Baoyang extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	
	ArrayAdapter<String> pailiangAdapter;
	ArrayAdapter<String> niankuanAdapter;
	
	LinearLayout llCall;
	TextView tvCall;
	Button btnWancheng;
	EditText etName,etDianhua,etEmail,etVin,etChepai,
			 etName2, etDianhua2,etCishu,etMiaoshu,etyytime;
	
	Spinner sCartype, sNiankuan, sPailiang, sGuwen;
	
	ArrayAdapter<String> cartypeAdapter;
	ArrayAdapter<String> guwenAdapter;
	
	// 日期轮的年份从今年起
	int thisYear = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * Three year labels starting at this year; years_int below holds the same years as numbers at
	 * the same indexes, so a year-wheel index reads the same in both.
	 */
	String[] years = new String[]{thisYear + "年", (thisYear + 1) + "年", (thisYear + 2) + "年"};
	String[] months = new String[]{"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
	/**
	 * Always 31 entries whatever the month; DateScrollListener pulls the day back when the chosen
	 * month is shorter.
	 */
	String[] days =  new String[] {"1日","2日","3日","4日","5日","6日","7日","8日","9日","10日","11日","12日","13日","14日","15日","16日","17日","18日","19日","20日","21日","22日","23日","24日","25日","26日","27日","28日","29日","30日","31日"};
	
	String[] cartypes;
	/**
	 * Stays an empty list unless the cached car list parses; cartypes is built in this order, so a
	 * car-type spinner position indexes it directly.
	 */
	ArrayList<CarItem> chezhanBeans = new ArrayList<CarItem>();
	DiskCache fileUtil = new DiskCache(this);
	/**
	 * Parallel to gws: gws holds the advisor names shown in the spinner, guwens the records whose
	 * codes are submitted, both in the same order.
	 */
	ArrayList<ChezhanInfo> guwens = new ArrayList<ChezhanInfo>();
	ProgressDialog dialog = null;
	ArrayList<String> gws = new ArrayList<String>();
	int[] years_int = new int[] {thisYear, thisYear + 1, thisYear + 2};
	
	/**
	 * Created on the main thread, so getGuwens on its worker thread reaches the UI through
	 * runOnUiThread and these codes: 0 shows the progress dialog, 1 closes it, 3 refreshes the
	 * advisor spinner.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				dialog.setMessage("请稍后...");
				dialog.setCancelable(true);
				dialog.show();
				break;
			case 1:
				dialog.cancel();
				break;
				
			case 3:
				guwenAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//隐藏标题栏  view
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.yuyueaccess_baoyang);
		
		llCall = (LinearLayout)findViewById(R.id.llBaoyangCall);
		tvCall = (TextView)findViewById(R.id.tel_cx);
		etName = (EditText)findViewById(R.id.etBaoyangName);
		etDianhua = (EditText)findViewById(R.id.etBaoyangDianhua);
		etEmail = (EditText)findViewById(R.id.etByEmail);
		etVin = (EditText)findViewById(R.id.etByVin);
		etChepai = (EditText)findViewById(R.id.etByChepai);
		etName2 = (EditText)findViewById(R.id.etBaoyangName2);
		etDianhua2 = (EditText)findViewById(R.id.etBaoyangDianhua2);
		etCishu = (EditText)findViewById(R.id.etBaoyangGonglicishu);
		etMiaoshu = (EditText)findViewById(R.id.etBaoyangMiaoshu);
		
		sGuwen = (Spinner)findViewById(R.id.sBaoyangGuwen);
		
		btnWancheng = (Button)findViewById(R.id.btnBaoyangWancheng);
		
		etyytime = (EditText)findViewById(R.id.etByYytime);
		etDianhua.setInputType(InputType.TYPE_CLASS_PHONE);
		etDianhua2.setInputType(InputType.TYPE_CLASS_PHONE);
		// With no input type the field is not typed into; its value comes from the wheel dialog
		// opened by clicking it.
		etyytime.setInputType(InputType.TYPE_NULL);
		
		etyytime.setOnClickListener(this);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    Date date = new Date();
	    String currenttime = df.format(date);
	    
	    // Starts at today's date in yyyy-MM-dd form until a wheel is scrolled.
	    etyytime.setText(currenttime);
		
		sCartype = (Spinner)findViewById(R.id.sBaoyangCartype);
		sNiankuan = (Spinner)findViewById(R.id.sBaoyangNiankuan);
		sPailiang = (Spinner)findViewById(R.id.sBaoyangPailiang);
		
		// Read before the advisor thread starts, because getGuwens appends it to the download URL.
		siteid = this.getString(R.string.site_id);
		
		dialog = new ProgressDialog(Baoyang.this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		CarSiteParser cjp = new CarSiteParser();
		try {
			// With no cached file the stream is null and chezhanBeans stays empty; a parse
			// exception is printed and also leaves the earlier value.
			InputStream is = fileUtil.openCacheStream("carlist.xml");
			if(is != null){
				chezhanBeans = cjp.parse(is, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		guwenAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gws);
		guwenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sGuwen.setAdapter(guwenAdapter);
		
		Thread getGuwenThread = new Thread(new Runnable(){
			@Override
			public void run() {
				getGuwens();
			}
		});
		 
		if(AppConfig.networkEnabled){
			getGuwenThread.start();
		} else {		
			if(!AppConfig.networkEnabled){
				// Offline: the last saved advisor file is parsed; if none exists guwens stays
				// empty and spinnerGuwen adds the placeholder entry.
				InputStream is = fileUtil.openCacheStream("guwens.xml");
				if(is != null){
					CategoryParser cp = new CategoryParser();
					// Parses the stream from the existence check, then closes it.
					guwens = cp.parse(is,"UTF-8");
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				spinnerGuwen();
				// The refresh goes through the handler queue, so the adapter is notified on a
				// later pass of the main loop.
				myHandler.sendEmptyMessage(3);
			}
		}
		
		if(chezhanBeans != null){
			// The car-type labels are copied in list order, keeping spinner positions aligned with
			// chezhanBeans.
			cartypes = new String[chezhanBeans.size()];

			for(int i=0; i < chezhanBeans.size(); i++){
				cartypes[i] = chezhanBeans.get(i).getTitle();
			}

			cartypeAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, cartypes);
			cartypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sCartype.setAdapter(cartypeAdapter);
		}
		
		pailiangAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, AppConfig.engineVersions);
		pailiangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sPailiang.setAdapter(pailiangAdapter);
		
		niankuanAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, AppConfig.modelYears);
		niankuanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sNiankuan.setAdapter(niankuanAdapter);
		
		sGuwen.setOnItemSelectedListener(this);

		llCall.setOnClickListener(Baoyang.this);
		
		btnWancheng.setOnClickListener(this);
		// Hidden; its click case does nothing.
		btnWancheng.setVisibility(View.GONE);
		
		Button btnReturn = (Button)findViewById(R.id.btnReturn);  //返回
		Button btnTijiao = (Button)findViewById(R.id.btnTijiao); //提交按钮		
		TextView ttv_header = (TextView)findViewById(R.id.ttvtitle);  //标题
		
		// The shared header button is relabelled as the submit button for this screen.
		btnTijiao.setBackgroundResource(R.drawable.wangyi);
		btnTijiao.setText("提交");
		btnTijiao.setOnClickListener(this);
		
		btnReturn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
			
		});
		
		ttv_header.setText("预约保养");	
		
	}

	public void onItemSelected(AdapterView<?> parent, View v, 
			int currentPage, long id) {
		
		switch(v.getId()){
		default:
			
			break;
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {}

	String siteid = "";
	
	//验证输入框
	private boolean check(){
		
		boolean checkDone = false;
		
		String name = etName.getText().toString().trim();
		String phone = etDianhua.getText().toString().trim();
		
		if((name != null) && (!"".equals(name))){
			if((phone != null) && (!"".equals(phone))){
						if(Liuyan.getMobile(phone)){
							checkDone = true;
						}else{
							Toast.makeText(getApplicationContext(), "手机(电话)格式不正确", Toast.LENGTH_SHORT).show();
						}
			}else{
				Toast.makeText(getApplicationContext(), "电话不能为空", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
		}
		
		return checkDone;
	}
	
	
	/**
	 * Must run on the UI thread because gws backs the advisor adapter. It appends to gws without
	 * clearing it. An empty guwens gets a placeholder with code "0", so spinner index 0 still maps
	 * to a record.
	 */
	public void spinnerGuwen(){
		
		if(guwens.size() <= 0){
			guwens.add(new ChezhanInfo("店内指定","0"));
		}
		
		for(int i = 0;i < guwens.size(); i++){
			gws.add(guwens.get(i).getName());
		}
		
		if(gws.size() <= 0){
			gws.add("店内指定");
		}
		
	}
	
	
	/**
	 * Runs on a worker thread. The download is cached first and then parsed from the cache. If the
	 * fetch returns null, the previously cached copy is parsed instead. The parsed list (empty
	 * when both fail) is swapped into guwens and gws is filled on the UI thread, before message 3.
	 */
	public void getGuwens(){
		
		// Shows the progress dialog through the handler, since this method runs off the UI thread.
		myHandler.sendEmptyMessage(0);
		
		final CategoryParser cp = new CategoryParser();
		try {
			InputStream is = HttpUtil.fetchStream("http://portal.example/Admin/index.php/Anzhuo/Duoge/biao/guwen/l/0/r/10" +siteid);
			if(is != null){
				// The download is written to the cache before parsing, so the parse always reads
				// the cache file; any exception is printed and the UI update below still runs.
				fileUtil.saveCache("guwens.xml", is);
			}
			
			cp.parse(fileUtil.openCacheStream("guwens.xml"),"UTF-8");
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// The runnable and the messages below go to the same main-thread queue in order, so guwens
		// and gws are filled before the first refresh; the second refresh follows the dialog
		// closing.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				guwens = cp.categories;
				spinnerGuwen();
			}
		});
		
		myHandler.sendEmptyMessage(3);
		myHandler.sendEmptyMessage(1);
		
		myHandler.sendEmptyMessage(3);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.llBaoyangCall:
			// Removes dashes, trims, then drops the first five characters and dials the rest; e.g.
			// a five-character label followed by "12345678" dials "12345678". Text shorter than
			// five characters throws.
			String strTel = tvCall.getText().toString().replace("-", "").trim().substring(5);
			
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+strTel));
			startActivity(intent);
			
			break;
			
		case R.id.etByYytime:  //日历
			
			// Neither button has a listener: the scroll listener has already written the date into
			// etyytime, so both buttons only close the dialog.
			new AlertDialog.Builder(Baoyang.this).setTitle("请选择").setIcon(
					android.R.drawable.ic_dialog_info).setView(
					findDateView()
			).setPositiveButton("确定", null).setNegativeButton("取消", 
			null).show();
			
			break;
		case R.id.btnTijiao:
			
			if(check()){
				// Indexes chezhanBeans directly. With no entries (no cached car list) the position
				// is -1 and an empty cx_id is sent.
				int index_cartype = sCartype.getSelectedItemPosition();
				
				// The local copy keeps only the text after the last '/', e.g. "a/b/12" gives "12";
				// with no '/' lastIndexOf is -1 and the whole string is kept.
				String siteid = this.siteid;

				int index = siteid.lastIndexOf("/");
				siteid = siteid.substring(index + 1);
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("real_name", etName.getText().toString().trim()));
				params.add(new BasicNameValuePair("tel", etDianhua.getText().toString().trim()));
				params.add(new BasicNameValuePair("email", etEmail.getText().toString().trim()));
				params.add(new BasicNameValuePair("cx_id", index_cartype < 0 ? "" : chezhanBeans.get(index_cartype).getLocation()));
				params.add(new BasicNameValuePair("vin", etVin.getText().toString().trim()));
				// The model-year and engine-size spinners are backed by these same AppConfig
				// arrays, so their positions index them directly.
				params.add(new BasicNameValuePair("niankuan", AppConfig.modelYears[sNiankuan.getSelectedItemPosition()]));
				params.add(new BasicNameValuePair("pailiang", AppConfig.engineVersions[sPailiang.getSelectedItemPosition()]));
				params.add(new BasicNameValuePair("chepai", etChepai.getText().toString().trim()));
				params.add(new BasicNameValuePair("lianxiren", etName2.getText().toString().trim()));
				params.add(new BasicNameValuePair("lianxidianhua", etDianhua2.getText().toString().trim()));
				// Spinner position maps to guwens because gws was filled in guwens order. Before the
				// advisors are loaded the position is -1 and the placeholder code "0" is sent.
				params.add(new BasicNameValuePair("guwen", sGuwen.getSelectedItemPosition() < 0 ? "0" : guwens.get(sGuwen.getSelectedItemPosition()).getCode()));
				params.add(new BasicNameValuePair("w_num", etCishu.getText().toString().trim()));
				params.add(new BasicNameValuePair("gongli", etMiaoshu.getText().toString().trim()));
				params.add(new BasicNameValuePair("site_id",siteid));
				// The date field is sent empty; the picked date travels in "time".
				params.add(new BasicNameValuePair("date", ""));
				params.add(new BasicNameValuePair("time", etyytime.getText().toString().trim()));
				
				// The post runs off the UI thread and its reply is handled back on the UI thread.
				new Thread(new Runnable(){
					@Override
					public void run() {
						final String result = HttpUtil.postForm("http://portal.example/Admin/index.php/Anzhuocaozuo/add_yyby", params);
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								// Only the exact reply "true" counts as success; any other reply,
								// null included, shows the failure dialog.
								if("true".equals(result)){
									
									new AlertDialog.Builder(Baoyang.this). setTitle("提示信息").setMessage("您的信息已经提交,稍后我们的客服人员将与您取得联系!").setPositiveButton("确定", 
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											// Closes the form once the user acknowledges a
											// successful booking.
											finish();				

										}
									}
								).show();
									
								}else{
									new AlertDialog.Builder(Baoyang.this). setTitle("提示信息").setMessage("遇到未知错误,提交失败!").setPositiveButton("确定", null).show();
								}
							}
						});
					}
				}).start();
			}
			
		break;
			
		case R.id.btnBaoyangWancheng:
			break;					
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	 
	protected void onResume() {
		super.onResume(); 
	}
	
	//获取日历控件view
	View findDateView()
    {
		LayoutInflater li = LayoutInflater.from(getApplicationContext());
		
        LinearLayout linearLayout = (LinearLayout)li.inflate(R.layout.datewheel_mini, null);
        WheelView wvYear = (WheelView)linearLayout.findViewById(R.id.year);
        WheelView wvMonth = (WheelView)linearLayout.findViewById(R.id.month);
        WheelView wvDay = (WheelView)linearLayout.findViewById(R.id.day);
        Log.d("whellview----------------------------", wvYear.toString());
        wvYear.setAdapter(new ArrayWheelAdapter<String>(years));
        wvMonth.setAdapter(new ArrayWheelAdapter<String>(months));
        wvDay.setAdapter(new ArrayWheelAdapter<String>(days));
        // 打开时停在今天：年轮第0项即今年
        wvMonth.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        wvDay.setCurrentItem(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
        // Every wheel gets its own listener over all three wheels, so stopping any one rebuilds
        // the whole date.
        wvYear.addScrollingListener(new DateScrollListener(Baoyang.this, wvYear, wvMonth, wvDay));
        wvMonth.addScrollingListener(new DateScrollListener(Baoyang.this, wvYear, wvMonth, wvDay));
        wvDay.addScrollingListener(new DateScrollListener(Baoyang.this, wvYear, wvMonth, wvDay));
        // The year wheel is not cyclic, so it stops at this year and two years on.
        wvDay.setCyclic(true);
        wvMonth.setCyclic(true);
		
        return linearLayout;
    }

}
