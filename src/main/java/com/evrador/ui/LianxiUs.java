/*
 * Shows a contact page whose rows dial the sales or service number, open Map_Google for the
 * address, or start an email to the shown address. onCreate binds the rows to onClick, which picks
 * the action by view id, and hides both title-bar buttons.
 */
package com.evrador.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 联系我们的activity
 * 
 */
public class LianxiUs extends Activity implements OnClickListener {

	RelativeLayout rlAddress;
	RelativeLayout rlSaleno;
	RelativeLayout rlServerNo;
	RelativeLayout rlEmail;
	TextView tvSale;
	TextView tvService;
	TextView tvEmail;

	/**
	 * 将号码进行处理
	 */
	private String subString(String str) {
		// Only dashes and surrounding spaces are removed, e.g. "400-123-4567" becomes
		// "4001234567"; other separators inside the number stay.
		String res = str.replace("-", "").trim();
		return res;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_lx_sale_no: // 销售热线
			String str1 = subString(tvSale.getText().toString());
			// ACTION_DIAL only fills in the dialer; the user still places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + str1));
			startActivity(intent);
			break;
		case R.id.rl_lx_serv_no: // 服务热线
			String str2 = subString(tvService.getText().toString());
			Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ str2));
			startActivity(intent2);
			break;
		case R.id.rl_lx_address: // 地址
			startActivity(new Intent(this, Map_Google.class));
			break;
		case R.id.rl_lx_email_no: // 电子邮件
			String str3 = tvEmail.getText().toString().trim();
			// A mailto Uri with ACTION_SENDTO offers email apps and pre-fills the recipient with
			// the shown address.
			Uri uri = Uri.parse("mailto:" + str3);
			Intent in = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lianxiwomen_main);
		// The number and the address are read from these TextViews at click time, so the dialer
		// and mail app get whatever text the layout shows.
		tvSale = (TextView) findViewById(R.id.tv_lx_sale_no);
		tvService = (TextView) findViewById(R.id.tv_lx_serv_no);
		tvEmail = (TextView) findViewById(R.id.tv_lx_email_no);
		tvService.setOnClickListener(this);
		tvSale.setOnClickListener(this);
		tvEmail.setOnClickListener(this);

		rlAddress = (RelativeLayout) findViewById(R.id.rl_lx_address);
		rlEmail = (RelativeLayout) findViewById(R.id.rl_lx_email_no);
		rlSaleno = (RelativeLayout) findViewById(R.id.rl_lx_sale_no);
		rlServerNo = (RelativeLayout) findViewById(R.id.rl_lx_serv_no);
		// rl_lx_address opens Map_Google, the page with the address.
		rlAddress.setOnClickListener(this);
		rlEmail.setOnClickListener(this);
		rlSaleno.setOnClickListener(this);
		rlServerNo.setOnClickListener(this);
		// 获取自定义标题栏
		Button btn_back = (Button) findViewById(R.id.button_back);
		Button btn_rt_try = (Button) findViewById(R.id.btn_ding_tijiao);
		TextView titleName = (TextView) findViewById(R.id.texttitle);
		// Both title-bar buttons are hidden, so they cannot be tapped while they stay GONE.
		btn_back.setVisibility(View.GONE);
		btn_rt_try.setVisibility(View.GONE);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_rt_try.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		titleName.setText("联系我们");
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
