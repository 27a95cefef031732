/*
 * Test-drive booking form. onCreate reads the car's ids and name from the intent, fills the date
 * field with today and wires the call row, the date field and the header submit button to the
 * shared onClick. Tapping the date field opens a dialog built by findDateView, whose three wheels
 * write the chosen date back into that field after each scroll. Submitting runs check() and, if it
 * passes, posts the fields on a worker thread and shows the server's answer on the UI thread.
 */
package com.evrador.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.HttpUtil;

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

public class Shijia extends Activity implements View.OnClickListener {

	LinearLayout llCall;
	Button btnWancheng;
	EditText etName, etDianhua, etEmail, etyytime;
	TextView tvCall, tvCarname;
	// 日期轮的年份从今年起
	int thisYear = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * years and years_int are parallel, and index 0 is the year when the activity was created. The
	 * wheel position therefore maps straight to a calendar year through years_int.
	 */
	String[] years = { thisYear + "年", (thisYear + 1) + "年", (thisYear + 2) + "年" };
	String[] months = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月",
			"10月", "11月", "12月" };
	/**
	 * This always holds 31 entries. The scroll listeners in findDateView clamp the chosen day to
	 * the real length of the month.
	 */
	String[] days = { "1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日",
			"11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日",
			"21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日", "30日",
			"31日" };
	String carname = "";
	String cid = "";
	String cxid = "";
	String siteid = "";
	int[] years_int = { thisYear, thisYear + 1, thisYear + 2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shijia);
		llCall = (LinearLayout) findViewById(R.id.ll_call_item);
		tvCall = (TextView) findViewById(R.id.tv_call_item);
		etName = (EditText) findViewById(R.id.et_name);
		etDianhua = (EditText) findViewById(R.id.et_dianhua);
		etEmail = (EditText) findViewById(R.id.et_email);
		tvCarname = (TextView) findViewById(R.id.tv_carname);
		etyytime = (EditText) findViewById(R.id.et_yytime);
		etDianhua.setInputType(InputType.TYPE_CLASS_PHONE);

		// TYPE_NULL keeps the soft keyboard closed, so the date changes only through the picker
		// dialog that the click opens.
		etyytime.setInputType(InputType.TYPE_NULL);
		etyytime.setOnClickListener(this);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String time = formatter.format(new Date());
		// The initial text is zero-padded, for example "2025-03-05", but dates picked on the
		// wheels come out unpadded, as "2025-3-5"; both forms are posted as sc_time.
		etyytime.setText(time);
		btnWancheng = (Button) findViewById(R.id.btn_wancheng);
		llCall.setOnClickListener(this);
		btnWancheng.setOnClickListener(this);
		// 获取各种id
		cid = getIntent().getExtras().getString("cid");
		carname = getIntent().getExtras().getString("cname");
		cxid = getIntent().getExtras().getString("cxid");
		tvCarname.setText(carname);

		btnWancheng.setVisibility(View.GONE);

		Button btnBack = (Button) findViewById(R.id.btn_back);
		Button btnTijiao = (Button) findViewById(R.id.btn_bao);
		TextView title = (TextView) findViewById(R.id.tv_tile);
		btnTijiao.setBackgroundResource(R.drawable.btn_shape2);
		btnTijiao.setText("提交");
		// The header button shares the activity's onClick and is told apart by its id, btn_bao.
		btnTijiao.setOnClickListener(this);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Shijia.this.finish();
			}
		});
		title.setText("预约试驾");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 检查表单数据
	private boolean check() {
		// 去除空格
		String name = etName.getText().toString().trim();
		String phone = etDianhua.getText().toString().trim();
		boolean flag = false;
		// The checks run in order and stop at the first failure, so only one toast shows. The
		// method returns true only when the name is non-empty and the phone passes
		// Liuyan.getMobile; the email is not checked.
		if (name == null || "".equals(name)) {
			Toast.makeText(getApplicationContext(), "姓名不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			if (phone == null || "".equals(phone)) {
				Toast.makeText(getApplicationContext(), "电话不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				if (Liuyan.getMobile(phone)) {
					flag = true;
				} else {
					Toast.makeText(getApplicationContext(), "手机(电话)格式不正确",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		return flag;
	}

	// 创建日期选择布局
	View findDateView() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.date_picker, null);
		final WheelView yearWheel = (WheelView) view
				.findViewById(R.id.wv_year);
		final WheelView monthWheel = (WheelView) view
				.findViewById(R.id.wv_month);
		final WheelView dayWheel = (WheelView) view.findViewById(R.id.wv_day);
		Log.d("whellview----------------------------", yearWheel.toString());

		yearWheel.setAdapter(new ArrayWheelAdapter<String>(years));
		monthWheel.setAdapter(new ArrayWheelAdapter<String>(months));
		dayWheel.setAdapter(new ArrayWheelAdapter<String>(days));
		// 打开时停在今天：年轮第0项即今年
		monthWheel.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
		dayWheel.setCurrentItem(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);

		yearWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int currentYear = yearWheel.getCurrentItem();
				int currentMonth = monthWheel.getCurrentItem();
				int currentDay = dayWheel.getCurrentItem();
				// Calendar getActualMaximum()获得当月的最大天数
				Calendar cd = Calendar.getInstance();
				// The day is set to 1 before the year and month so a current date such as the 31st
				// cannot roll a short month into the next one. Without it, picking February would
				// measure March instead.
				cd.set(Calendar.DAY_OF_MONTH, 1);
				cd.set(Calendar.YEAR, years_int[currentYear]);
				cd.set(Calendar.MONTH, currentMonth);
				int maxDay = cd.getActualMaximum(Calendar.DATE);
				// Example: with February of a non-leap year and the day wheel on "31日" (index 30),
				// maxDay is 28, so 31 > 28 and the wheel moves to index 27.
				if (currentDay + 1 > maxDay) {
					dayWheel.setCurrentItem(maxDay - 1);
					currentDay = maxDay - 1;
				}

				// The unit suffixes are stripped and the parts joined with "-", with no
				// zero-padding.
				etyytime.setText(years[currentYear].replace("年", "") + "-"
						+ months[currentMonth].replace("月", "") + "-"
						+ days[currentDay].replace("日", ""));
			}
		});

		// Same clamping and formatting as the year listener. The three listeners are copies, so
		// any change has to be made in all of them.
		monthWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int currentYear = yearWheel.getCurrentItem();
				int currentMonth = monthWheel.getCurrentItem();
				int currentDay = dayWheel.getCurrentItem();
				// Calendar getActualMaximum()获得当月的最大天数
				Calendar cd = Calendar.getInstance();
				cd.set(Calendar.DAY_OF_MONTH, 1);
				cd.set(Calendar.YEAR, years_int[currentYear]);
				cd.set(Calendar.MONTH, currentMonth);
				int maxDay = cd.getActualMaximum(Calendar.DATE);
				if (currentDay + 1 > maxDay) {
					dayWheel.setCurrentItem(maxDay - 1);
					currentDay = maxDay - 1;
				}

				etyytime.setText(years[currentYear].replace("年", "") + "-"
						+ months[currentMonth].replace("月", "") + "-"
						+ days[currentDay].replace("日", ""));
			}
		});

		dayWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int currentYear = yearWheel.getCurrentItem();
				int currentMonth = monthWheel.getCurrentItem();
				int currentDay = dayWheel.getCurrentItem();
				// Calendar getActualMaximum()获得当月的最大天数
				Calendar cd = Calendar.getInstance();
				cd.set(Calendar.DAY_OF_MONTH, 1);
				cd.set(Calendar.YEAR, years_int[currentYear]);
				cd.set(Calendar.MONTH, currentMonth);
				int maxDay = cd.getActualMaximum(Calendar.DATE);
				if (currentDay + 1 > maxDay) {
					dayWheel.setCurrentItem(maxDay - 1);
					currentDay = maxDay - 1;
				}

				etyytime.setText(years[currentYear].replace("年", "") + "-"
						+ months[currentMonth].replace("月", "") + "-"
						+ days[currentDay].replace("日", ""));
			}
		});

		// Day and month wrap around when scrolled past either end; the year wheel stops at its
		// three entries.
		dayWheel.setCyclic(true);
		monthWheel.setCyclic(true);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_call_item:
			// Dashes and surrounding spaces are removed, then substring(5) drops the first five
			// characters and dials only the rest. Text shorter than five characters after
			// stripping throws. ACTION_DIAL opens the dialer with the number filled in but does
			// not place the call.
			String phone = tvCall.getText().toString().replace("-", "").trim();
			Intent intent = new Intent(
					Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone.substring(5)));
			startActivity(intent);
			break;

		case R.id.btn_bao:
			// 通过数据检查
			if (check()) {
				// 从strings.xml中获取站点id
				String siteUrl = getString(R.string.url_site);
				// The site id is whatever follows the last "/" in the url_site resource, so a
				// value ending "/abc" gives "abc". With no "/", lastIndexOf returns -1 and the
				// whole string is used.
				String site_id = siteUrl.substring(siteUrl.lastIndexOf("/") + 1);

				// post数据
				List<NameValuePair> postList = new ArrayList<NameValuePair>();
				postList.add(new BasicNameValuePair("name", etName.getText()
						.toString().trim()));
				postList.add(new BasicNameValuePair("tel", etDianhua.getText()
						.toString().trim()));
				postList.add(new BasicNameValuePair("email", etEmail.getText()
						.toString().trim()));
				postList.add(new BasicNameValuePair("cx_ids", cxid));
				postList.add(new BasicNameValuePair("sc_time", etyytime
						.getText().toString().trim()));
				postList.add(new BasicNameValuePair("site_id", site_id));

				String url = "http://manage.carshop.example/Admin/index.php/Anzhuocaozuo/add_yysj";
				// The post runs on a worker thread because Android refuses network calls on the
				// main thread. url and postList are never reassigned, which lets the anonymous
				// class capture them.
				new Thread(new Runnable(){
					@Override
					public void run() {
						final String result = HttpUtil.postForm(url, postList);
						// The dialogs are built back on the UI thread, since views and dialogs may
						// only be touched there.
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								// Only a response of exactly "true" counts as success. Any other
								// result, including null, shows the failure dialog and leaves the
								// form open.
								if ("true".equals(result)) {
									new AlertDialog.Builder(Shijia.this)
											.setTitle("提示信息")
											.setMessage(
													"您的信息已经提交,稍后我们的客服人员将与您取得联系!")
											.setPositiveButton("确定",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {

															Shijia.this.finish();
														}
													}).show();
								} else {
									new AlertDialog.Builder(Shijia.this).setTitle("提示信息")
											.setMessage("遇到未知错误,提交失败!")
											.setPositiveButton("确定", null).show();
								}
							}
						});
					}
				}).start();
			}
			break;

		case R.id.et_yytime:
			// Both buttons only dismiss the dialog. The wheels have already written into etyytime
			// while scrolling, so "取消" does not restore the earlier date.
			new AlertDialog.Builder(this).setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(findDateView())
					.setPositiveButton("确定", null)

					.setNegativeButton("取消", null).show();
			break;

		default:
			break;
		}
	}

}
