/*
 * Shows a trade-in request form with name, phone, the user's own car as free text, a target car
 * chosen from a spinner, and a message. The spinner entries are the titles parsed from the cached
 * carlist.xml, in the same order as chezhanBeans. On submit, check validates the input, then a
 * background thread posts the fields to the server. The reply is shown in a dialog on the UI
 * thread, and a success reply closes the screen after it is confirmed. Tapping the call row opens
 * the dialer with a number taken from tvCall's text.
 */
package com.evrador.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.model.CarItem;

import app.net.DiskCache;
import app.net.HttpUtil;

import app.parse.CarSiteParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Zhihuan extends Activity implements OnClickListener {
	DiskCache fileUtil = new DiskCache(this);
	static final int SHOW = 0;
	static final int CANCEL = 1;
	static final int CHECKDATA = 2;
	Spinner sCartype;
	/**
	 * Holds one entry per spinner item, in the same order, because cartypes is built by walking
	 * this list.
	 */
	ArrayList<CarItem> chezhanBeans = new ArrayList<CarItem>();
	EditText etName, etDianhua, etcartype, etMiaoshu;
	String[] cartypes;
	ArrayAdapter<String> cartypeAdapter;
	String siteid = "";
	/**
	 * sel is read from the launching intent's "sel" extra and becomes the spinner's first
	 * selection.
	 */
	int sel = 0;
	LinearLayout llCall;
	TextView tvCall;

	/**
	 * Stops at the first failing rule, shows a toast for it and returns false. The rules are an
	 * empty name, an empty phone, or a phone rejected by Liuyan.getMobile. Input is trimmed first,
	 * so text made only of spaces counts as empty.
	 */
	private boolean check() {
		String personName = etName.getText().toString().trim();
		String dianhua = etDianhua.getText().toString().trim();
		boolean canSubmit = false;
		if (personName == null || "".equals(personName)) {
			Toast toast = Toast.makeText(getApplicationContext(), "姓名不能为空",
					Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}
		if (dianhua == null || "".equals(dianhua)) {
			Toast toast = Toast.makeText(getApplicationContext(), "电话不能为空",
					Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}
		canSubmit = Liuyan.getMobile(dianhua);
		if (!canSubmit) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"手机(电话)格式不正确", Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llCall:
			// Dashes are removed and the first five characters are dropped. For example, "Tel:
			// 010-1234" becomes "Tel: 0101234" and then "0101234". The text must therefore hold at
			// least five characters before this runs.
			String phoneNumber = tvCall.getText().toString().replace("-", "").trim().substring(5);
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phoneNumber)));
			break;
		// This id belongs to the button that onCreate relabels as submit.
		case R.id.btnRefresh:
			boolean canSubmit = check();
			if (!canSubmit) {
				return;
			}
			// idx is used directly as an index into chezhanBeans. This holds because the spinner
			// was filled from that same list, in the same order. With no car list it is -1 and an
			// empty cat_cxgl is sent.
			int idx = sCartype.getSelectedItemPosition();

			// Only the part after the last '/' of the site id string is sent. For example,
			// "a/b/12" gives "12". With no '/', lastIndexOf returns -1 and substring(0) keeps the
			// whole string.
			int lastidx = siteid.lastIndexOf("/");
			String siteidnum = siteid.substring(lastidx+1);
			
			List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
			valuePairs.add(new BasicNameValuePair("name", etName.getText()
					.toString().trim()));
			valuePairs.add(new BasicNameValuePair("tel", etDianhua.getText()
					.toString().trim()));
			valuePairs.add(new BasicNameValuePair("mycx", etcartype.getText()
					.toString().trim()));
			valuePairs.add(new BasicNameValuePair("cat_cxgl", idx < 0 ? "" : chezhanBeans
					.get(idx).getLocation()));
			valuePairs.add(new BasicNameValuePair("consult", etMiaoshu.getText()
					.toString().trim()));
			valuePairs.add(new BasicNameValuePair("site_id", siteidnum));

			// The post runs off the main thread, because Android does not allow network access
			// there. The result then goes back through runOnUiThread, because the dialogs must be
			// built on the UI thread.
			new Thread(new Runnable(){
				@Override
				public void run() {
					final String threadresult = HttpUtil.postForm(
							"http://manage.dealer.example/Admin/index.php/Anzhuocaozuo/add_zhcx", valuePairs);
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// Only the exact reply "true" counts as success. Any other value, null
							// included, shows the failure dialog.
							if ("true".equals(threadresult)) {// 提交信息成功
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(Zhihuan.this);
								alertDialog.setTitle("提示信息");
								alertDialog.setMessage("您的信息已经提交,稍后我们的客服人员将与您取得联系!");
								alertDialog.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												finish();
											}
										});
								alertDialog.show();
							} else {// 提交错误
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(
										Zhihuan.this);
								alertDialog.setTitle("提示信息");
								alertDialog.setMessage("遇到未知错误,提交失败!");
								alertDialog.setPositiveButton("确定", null);
								alertDialog.show();
							}
						}
					});
				}
			}).start();
			break;
		default:
			break;
		}
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhihuan);
		// getExtras() must return a bundle, so this screen must be started with extras.
		sel = this.getIntent().getExtras().getInt("sel");
		llCall = (LinearLayout) findViewById(R.id.llCall);
		tvCall = (TextView) findViewById(R.id.tvCall);
		etName = (EditText) findViewById(R.id.etName);
		etDianhua = (EditText) findViewById(R.id.etDianhua);
		etcartype = (EditText) findViewById(R.id.etcartype);
		etMiaoshu = (EditText) findViewById(R.id.etMiaoshu);
		etDianhua.setInputType(InputType.TYPE_CLASS_PHONE);
		sCartype = (Spinner) findViewById(R.id.sCartype);

		siteid = getString(R.string.zhihuansiteid);

		CarSiteParser carSiteParser = new CarSiteParser();
		try {
			// A missing cache or a parse failure is only logged. chezhanBeans then stays empty and
			// the spinner has no entries.
			chezhanBeans = carSiteParser.parse(fileUtil
					.openCacheStream("carlist.xml"), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The null check covers a parser that returns null. An empty list still gets an adapter,
		// just with no entries.
		if (chezhanBeans != null) {
			cartypes = new String[chezhanBeans.size()];
			for (int i = 0; i < chezhanBeans.size(); i++) {
				cartypes[i] = chezhanBeans.get(i).getTitle();
			}
			cartypeAdapter = new ArrayAdapter<String>(getApplicationContext(),
					android.R.layout.simple_spinner_item, cartypes);
			cartypeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sCartype.setAdapter(cartypeAdapter);
			sCartype.setSelection(sel, true);
		}
		llCall.setOnClickListener(this);
		Button btnExit = (Button) findViewById(R.id.btnExit);
		Button btnRefresh = (Button) findViewById(R.id.btnRefresh);
		TextView dangqiantext = (TextView) findViewById(R.id.tvBanner);
		// The shared refresh button is reused as the submit button and sends its clicks to this
		// activity's onClick.
		btnRefresh.setBackgroundResource(R.drawable.but_01);
		btnRefresh.setText("提交");
		btnRefresh.setOnClickListener(this);
		btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		dangqiantext.setText("车型置换");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
