/*
 * Presents an online car-order form with name, phone, email, two dates picked on year/month/day
 * wheels, and an advisor chosen from a spinner. onCreate reads the car name and ids from the
 * launching intent's extras, fills both date fields with today, and routes clicks on the date
 * fields, the call row and the title-bar submit button to onClick. A date click records in
 * timetype which field is being edited and opens a dialog built by findDateView. After each
 * scroll, that dialog's Whellchanged listeners write the wheel date into the chosen field.
 * Submitting runs check, then posts the form on a worker thread and reports the result in a dialog
 * on the UI thread.
 */
package com.evrador.ui;

import app.config.AppConfig;
import app.net.HttpUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.evrador.ui.widget.ArrayWheelAdapter;
import com.evrador.ui.widget.OnWheelScrollListener;
import com.evrador.ui.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 在线订车的activity
 * 
 */
public class Dingche extends Activity implements OnClickListener,
		OnItemSelectedListener {

	LinearLayout llCall;
	TextView tvCall;
	TextView tvCarname;
	EditText etName;
	EditText etDianhua;
	EditText etEmail;
	EditText etyyTime;
	EditText etgettime;
	Spinner sGuwen;
	Button btnWancheng;
	// 日期轮的年份从今年起
	int thisYear = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * years_int and years are parallel: the year wheel's index picks the label from years and the
	 * number from years_int, so both must keep the same length and order.
	 */
	int[] years_int = { thisYear, thisYear + 1, thisYear + 2 };
	String[] years = { thisYear + "年", (thisYear + 1) + "年", (thisYear + 2) + "年" };
	String[] months = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月",
			"10月", "11月", "12月" };
	/**
	 * Always 31 entries; Whellchanged clamps the chosen index to the real length of the selected
	 * month.
	 */
	String[] days = { "1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日",
			"10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日",
			"19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日", "27日",
			"28日", "29日", "30日", "31日" };
	ArrayAdapter<String> guwenAdapter;
	String carname = "";
	String cid = "";
	
	// 0是到店时间，1是提车时间
	int timetype = 0;
	String cxid = "";
	
	//判断输入是否正确
	private boolean check(){
		// Checks stop at the first failure, so only one toast appears; email is not validated, and
		// the phone must pass Liuyan.getMobile.
		boolean code = false;
		String name = etName.getText().toString().trim();
		String dianhua = etDianhua.getText().toString().trim();
		if(name == null || "".equals(name)){
			Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
		}else if(dianhua == null || "".equals(dianhua)){
			Toast.makeText(getApplicationContext(), "电话不能为空", Toast.LENGTH_SHORT).show();
		}else if(!Liuyan.getMobile(dianhua)){
			Toast.makeText(getApplicationContext(), "手机(电话)格式不正确", Toast.LENGTH_SHORT).show();
		}else{
			code = true;
		}
		return code;
	}

	/**
	 * 填充时间控件的视图
	 */
	View findDateView() {
		// A fresh layout and new wheels are built on every call, so each dialog opens at today's
		// month and day with year index 0, not at the date already in the field.
		LayoutInflater layoutInflater = LayoutInflater
				.from(getApplicationContext());
		LinearLayout ll = (LinearLayout) layoutInflater.inflate(
				R.layout.dialog_date, null);

		WheelView wvYear = (WheelView) ll.findViewById(R.id.year);
		WheelView wvMonth = (WheelView) ll.findViewById(R.id.month);
		WheelView wvDay = (WheelView) ll.findViewById(R.id.day);
		Log.d("whellview----------------------------", wvYear.toString());
		wvYear.setAdapter(new ArrayWheelAdapter<String>(years));
		wvMonth.setAdapter(new ArrayWheelAdapter<String>(months));
		wvDay.setAdapter(new ArrayWheelAdapter<String>(days));
		// 打开时停在今天：年轮第0项即今年
		wvMonth.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
		wvDay.setCurrentItem(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);

		// Each wheel gets its own listener over the same three wheels, so finishing a scroll on
		// any of them recomputes and writes the whole date.
		wvYear.addScrollingListener(new Whellchanged(wvYear, wvMonth, wvDay));
		wvMonth.addScrollingListener(new Whellchanged(wvYear, wvMonth, wvDay));
		wvDay.addScrollingListener(new Whellchanged(wvYear, wvMonth, wvDay));
		// Day and month wrap around; the year wheel does not, so it stops at its three entries.
		wvDay.setCyclic(true);
		wvMonth.setCyclic(true);
		return ll;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cc_call: // 拨打电话
			// Dashes are removed and the first five characters of what remains are dropped, so
			// only the rest is dialed; the text must be at least five characters long or substring
			// throws.
			String str_call = tvCall.getText().toString().replace("-", "")
					.trim().substring(5);
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ str_call));
			startActivity(intent);
			break;
		case R.id.tv_cc_getin:// 要到店的时间
			// The field is rewritten by Whellchanged while the wheels move; neither button has a
			// listener, so OK just closes the dialog and Cancel keeps the last scrolled date.
			timetype = 0;
			new AlertDialog.Builder(Dingche.this)
					.setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(findDateView())
					.setPositiveButton("确定", null)
					.setNegativeButton("取消", null).show();
			break;
		case R.id.tv_cc_gettime:// 提车的时间
			timetype = 1;
			new AlertDialog.Builder(Dingche.this)
					.setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(findDateView())
					.setPositiveButton("确定", null)
					.setNegativeButton("取消", null).show();
			break;
		case R.id.btn_ding_tijiao:
			if(check()){
				String siteId = getString(R.string.siteid);
				// Keeps the text after the last slash; with no slash, lastIndexOf gives -1 and the
				// whole string is kept.
				siteId = siteId.substring(siteId.lastIndexOf("/")+1);
				List<NameValuePair> paramsPairs = new ArrayList<NameValuePair>();
				paramsPairs.add(new BasicNameValuePair("real_name",etName.getText().toString().trim()));
				paramsPairs.add(new BasicNameValuePair("tel",etDianhua.getText().toString().trim()));
				paramsPairs.add(new BasicNameValuePair("email",etEmail.getText().toString().trim()));
				paramsPairs.add(new BasicNameValuePair("yg_time",etyyTime.getText().toString().trim()));
				paramsPairs.add(new BasicNameValuePair("dd_time",etgettime.getText().toString().trim()));
				// The advisor is sent as its 1-based spinner position, so the first name in
				// AppConfig.names goes out as "1".
				paramsPairs.add(new BasicNameValuePair("guwen",(sGuwen.getSelectedItemPosition()+1)+""));
				paramsPairs.add(new BasicNameValuePair("cx_ids",cxid));
				
				paramsPairs.add(new BasicNameValuePair("site_id",siteId));
				// The post runs on a worker thread and the dialog is shown back on the UI thread.
				// Only a body of exactly "true" counts as success; anything else, null included,
				// shows the failure dialog.
				new Thread(new Runnable(){
					@Override
					public void run() {
						final String result = HttpUtil.postForm("http://manage.dealer-backend.example/Admin/index.php/Anzhuocaozuo/add_zxdc",paramsPairs);
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								if("true".equals(result)){
									new Builder(Dingche.this).setTitle("提示信息")
									.setMessage("您的信息已经提交,稍后我们的客服人员将与您取得联系!")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Only the success dialog finishes the activity; after
											// a failure the form stays filled so it can be sent
											// again.
											finish();
										}
									}).show();
					
								}else {
										new Builder(Dingche.this).setTitle("提示信息")
												.setMessage("遇到未知错误,提交失败!")
												.setPositiveButton("确定", null).show();
									}
							}
						});
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // requestWindowFeature must run before setContentView, or Android throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dingche_main);

		// 初始化各控件
		llCall = (LinearLayout) findViewById(R.id.iv_cc_call);
		tvCall = (TextView) findViewById(R.id.tv_cc_dianhua);
		etName = (EditText) findViewById(R.id.et_cc_name);
		etDianhua = (EditText) findViewById(R.id.et_cc_dianhua);
		etEmail = (EditText) findViewById(R.id.et_cc_email);
		etyyTime = (EditText) findViewById(R.id.tv_cc_getin);
		etgettime = (EditText) findViewById(R.id.tv_cc_gettime);
		// 限制电话输入数字
		etDianhua.setInputType(InputType.TYPE_CLASS_PHONE);
		// 设置 到店 提车 的时间
		String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		etyyTime.setText(time);
		etgettime.setText(time);
		//不可编辑
		etyyTime.setInputType(InputType.TYPE_NULL);
		etgettime.setInputType(InputType.TYPE_NULL);
		
		etyyTime.setOnClickListener(this);
		etgettime.setOnClickListener(this);

		sGuwen = (Spinner) findViewById(R.id.spinner_cc_gw_name);
		btnWancheng = (Button) findViewById(R.id.btn_cc_wancheng);
		// getExtras() must be non-null: the activity has to be started with the cname, cxid and
		// cid extras or onCreate throws.
		carname = getIntent().getExtras().getString("cname");
		cxid = getIntent().getExtras().getString("cxid");
		// 设置车名
		tvCarname = (TextView) findViewById(R.id.tv_cc_carname);

		cid = getIntent().getExtras().getString("cid");
		carname = getIntent().getExtras().getString("cname");
		tvCarname.setText(carname);

		// 设置顾问的spinner适配器
		guwenAdapter = new ArrayAdapter<String>(Dingche.this,
				android.R.layout.simple_spinner_item, AppConfig.names);
		guwenAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sGuwen.setAdapter(guwenAdapter);

		sGuwen.setOnItemSelectedListener(this);
		llCall.setOnClickListener(this);
		btnWancheng.setOnClickListener(this);
		// The layout's own finish button is hidden; the form is submitted through the title-bar
		// button btn_ding_tijiao wired below.
		btnWancheng.setVisibility(View.GONE);
		
		// 获取自定义标题栏
		Button btn_back = (Button) findViewById(R.id.button_back);
		Button tijiao = (Button) findViewById(R.id.btn_ding_tijiao);
		TextView titleName = (TextView) findViewById(R.id.texttitle);
		 //设置提交按钮颜色
		tijiao.setBackgroundResource(R.drawable.bluebtn_selector);
		// 设置提交按钮上的显示文字
		tijiao.setText("提交");
		tijiao.setOnClickListener(this);
		
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleName.setText("在线订车");
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Selection needs no handling here, because submitting reads the spinner position
		// directly.
		switch (view.getId()) {
		case R.id.spinner_cc_gw_name:

			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// do nothing
	}

	/**
	 * Scroll listener shared by the three date wheels. It reads all three positions each time, not
	 * just the wheel that moved, and writes into the field chosen by the outer timetype.
	 */
	class Whellchanged implements OnWheelScrollListener {
		WheelView wvYear;
		WheelView wvMonth;
		WheelView wvDay;

		Whellchanged(WheelView wvYear, WheelView wvMonth, WheelView wvDay) {
			this.wvYear = wvYear;
			this.wvMonth = wvMonth;
			this.wvDay = wvDay;
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int currentItem_year = wvYear.getCurrentItem();
			int currentItem_month = wvMonth.getCurrentItem();
			int currentItem_day = wvDay.getCurrentItem();

			Calendar calendar = Calendar.getInstance();
			// 先置为1号，避免当前日期超出所选月份天数时月份溢出
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// Order matters: if today were the 31st, setting February with the day untouched would
			// roll into March, and getActualMaximum would report 31.
			calendar.set(Calendar.YEAR, years_int[currentItem_year]);
			calendar.set(Calendar.MONTH, currentItem_month);

			// Example: February of a non-leap year gives maxDay 28, so a day index of 30 (31日) is
			// reset to 27 on the wheel and the text ends in -2-28.
			int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			if (currentItem_day + 1 > maxDay) {
				wvDay.setCurrentItem(maxDay - 1);
				// Keeps the local index in step with the wheel so the text below uses the clamped
				// day.
				currentItem_day = maxDay - 1;
			}
			// The year, month and day labels lose their 年/月/日 suffixes and are joined with dashes.
			if (timetype == 0) {
				etyyTime
						.setText(new StringBuilder()
								.append(years[currentItem_year].replace("年",
										""))
								.append("-")
								.append(months[currentItem_month].replace("月",
										""))
								.append("-")
								.append(days[currentItem_day].replace("日", ""))
								.toString());
			} else {
				etgettime
						.setText(new StringBuilder()
								.append(years[currentItem_year].replace("年",
										""))
								.append("-")
								.append(months[currentItem_month].replace("月",
										""))
								.append("-")
								.append(days[currentItem_day].replace("日", ""))
								.toString());
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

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
