/*
 * Shows an online message form and sends the name, email, phone and message to the backend. The
 * title-bar submit button calls onClick, which runs checkEdittext. When that passes, onClick posts
 * the fields on a worker thread and shows a success or failure dialog on the UI thread. The static
 * validators are public, and Dingche also uses getMobile.
 */
package com.evrador.ui;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 在线留言的activity
 * 
 */
public class Liuyan extends Activity implements OnClickListener {

	EditText etName;
	EditText etMobile;
	EditText etEmail;
	EditText etMsg;
	Button btnTi;
	
	/**
	 * 验证电子邮箱
	 */
	public static boolean getEmail(String email) {
		// 电子邮箱
		String str = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		// The pattern is anchored with ^ and $, so find() must match the whole string; a letter or
		// digit must sit just before the @, and the last domain part needs at least two letters.
		return Pattern.compile(str).matcher(email).find();
	}

	/**
	 * 验证电话号码
	 */
	public static boolean getMobile(String mobiles) {
		// 手机号码
		String str1 = "[1]{1}[3,5,8,6]{1}[0-9]{9}";

		// 固定电话
		String str2 = "[0]{1}[0-9]{2,3}-[0-9]{7,8}";
		// find() is unanchored, so a string passes if any part of it matches. One match is eleven
		// digits: a 1, then 3, 5, 8 or 6, e.g. 13812345678. The other is a 0, two or three digits,
		// a dash and seven or eight digits, e.g. 010-12345678.
		boolean m1 = Pattern.compile(str1).matcher(mobiles).find();
		boolean m2 = Pattern.compile(str2).matcher(mobiles).find();
		return m1 || m2;
	}

	public boolean checkEdittext() {
		boolean code = false;
		String name = etName.getText().toString().trim();
		String mobile = etMobile.getText().toString().trim();
		String msg = etMsg.getText().toString().trim();
		// Checks run as name, phone presence, message, then phone format; the first failure shows
		// its toast and returns false. Email is optional and not validated.
		if (name == null || "".equals(name)) {
			Toast.makeText(getApplicationContext(), "姓名不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (mobile == null || "".equals(mobile)) {
			Toast.makeText(getApplicationContext(), "电话不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (msg == null || "".endsWith(msg)) {
			Toast.makeText(getApplicationContext(), "留言内容不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (!getMobile(mobile)) {
			Toast.makeText(getApplicationContext(), "手机(电话)格式不正确",
					Toast.LENGTH_SHORT).show();
		} else {
			code = true;
		}
		return code;
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar button is registered with this listener, so every call is a submit
		// attempt.
		if (checkEdittext()) {
			
			String siteId = getString(R.string.siteid);
			siteId = siteId.substring(siteId.lastIndexOf("/")+1);
			
			List<NameValuePair> paramsPairs = new ArrayList<NameValuePair>();
			paramsPairs.add(new BasicNameValuePair("author",etName.getText().toString().trim()));
			// Email is sent as typed, even when empty.
			paramsPairs.add(new BasicNameValuePair("mail",etEmail.getText().toString().trim()));
			paramsPairs.add(new BasicNameValuePair("phone",etMobile.getText().toString().trim()));
			paramsPairs.add(new BasicNameValuePair("content",etMsg.getText().toString().trim()));
			paramsPairs.add(new BasicNameValuePair("site_id",siteId));
			// The post runs on a worker thread and the dialog is shown back on the UI thread. Only
			// a body of exactly "true" counts as success.
			new Thread(new Runnable(){
				@Override
				public void run() {
					final String result = HttpUtil.postForm("http://manage.dealer-backend.example/Admin/index.php/Anzhuocaozuo/add_msg",paramsPairs);
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
			
							if("true".equals(result)){
								new Builder(Liuyan.this).setTitle("提示信息")
								.setMessage("您的留言已经提交,稍后我们的客服人员将回复您!")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The activity finishes only once the success dialog is
										// confirmed; on failure the form stays filled so it can be
										// sent again.
										finish();
									}
								}).show();
				
							}else {
								new Builder(Liuyan.this).setTitle("提示信息")
										.setMessage("遇到未知错误,提交失败!")
										.setPositiveButton("确定", null).show();
							}
						}
					});
				}
			}).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.liuyan_main);

		etName = (EditText) findViewById(R.id.et_ly_name);
		etMobile = (EditText) findViewById(R.id.et_ly_mobile);
		etEmail = (EditText) findViewById(R.id.et_ly_email);
		etMsg = (EditText) findViewById(R.id.et_ly_msg);
		btnTi = (Button) findViewById(R.id.btn_ly_ti);
		btnTi.setVisibility(View.GONE);
		// 限制电话输入数字
		etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
		//设置按钮不可见
		btnTi.setVisibility(View.GONE);
		
		// 获取自定义标题栏
		Button btn_back = (Button) findViewById(R.id.button_back);
		Button btn_rt_try = (Button) findViewById(R.id.btn_ding_tijiao);
		//设置提交颜色
		btn_rt_try.setBackgroundResource(R.drawable.bluebtn_selector);
		// 设置提交按钮上的显示文字
		btn_rt_try.setText("提交");
		TextView titleName = (TextView) findViewById(R.id.texttitle);

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The layout's own btn_ly_ti is hidden; this title-bar button is the form's submit.
		btn_rt_try.setOnClickListener(this);

		titleName.setText("在线留言");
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
