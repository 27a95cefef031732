/*
 * Builds the "more" menu: a list whose rows come from the parallel text and icons arrays, drawn by
 * the inner Itemadapter. A row tap is dispatched by its position. The first three rows open other
 * screens, the fourth and fifth hand off to the Umeng update and feedback SDKs, and the sixth
 * shows a dialog with the app name and the version read in onCreate. The header's back and
 * secondary buttons are both hidden.
 */
package com.evrador.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 
 * @desc 更多功能界面
 * 
 */
public class MoreActivity extends Activity {

	ListView lvMore;
	FeedbackAgent agent;
	String vername = "";
	/**
	 * Order matters: position i here, in icons and in the onItemClick switch are the same row.
	 * Adding or moving an entry means changing all three together.
	 */
	String[] text = { "预约保养", "预约维修", "在线留言", "检查更新", "软件反馈", "关于我们", };
	int[] icons = { R.drawable.icon_baoyang, R.drawable.icon_weixiu,
			R.drawable.icon_liuyan, R.drawable.icon_jiancha,
			R.drawable.icon_fankui, R.drawable.icon_us };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		Button btn_bao = (Button) findViewById(R.id.btn_bao);
		TextView title = (TextView) findViewById(R.id.tv_tile);
		// 获取版本信息
		try {
			// If the lookup fails, vername stays empty and the version dialog shows no version
			// number.
			vername = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MoreActivity.this.finish();

			}
		});

		btn_bao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		title.setText("更多");
		btn_back.setVisibility(View.GONE);
		btn_bao.setVisibility(View.GONE);
		// It is final so the item-click listener below can capture it.
		final String appName = getString(R.string.app_name);

		lvMore = (ListView) findViewById(R.id.lv_more);
		lvMore.setAdapter(new Itemadapter(this));

		lvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent;
				// arg2 is the tapped row's position, which matches the indexes of text.
				switch (arg2) {
				case 0:
					intent = new Intent(getApplicationContext(),
							Baoyang.class);
					MoreActivity.this.startActivity(intent);
					break;
				case 1:
					intent = new Intent(getApplicationContext(),
							Weixiu.class);
					MoreActivity.this.startActivity(intent);
					break;
				case 2:
					intent = new Intent(getApplicationContext(),
							Liuyan.class);
					MoreActivity.this.startActivity(intent);
					break;
				case 3:
					// 通过友盟更新SDK检查更新
					UmengUpdateAgent.forceUpdate(MoreActivity.this);
					break;
				case 4:
					// 友盟提供的软件留言反馈SDK
					agent = new FeedbackAgent(MoreActivity.this);
					agent.startFeedbackActivity();
					break;
				case 5:
					String info=appName + "(for Phone)" + vername
							+ "\n@示例集团\n网址:  www.carshop.example";
					TextView tv=new TextView(MoreActivity.this);
					// Linkify.ALL turns the web address in info into a tappable link.
					tv.setAutoLinkMask(Linkify.ALL);
					tv.setTextSize(20);
					tv.setText(info);
					tv.setPadding(25, 0, 0, 0);
					new AlertDialog.Builder(MoreActivity.this)
							.setTitle("版本信息")
							.setView(tv)
							.setPositiveButton("确定", null).show();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// -----------------------------
	// 更多listview的item适配器
	// -----------------------------
	class Itemadapter extends BaseAdapter {

		LayoutInflater li;
		final MoreActivity owner;

		Itemadapter(MoreActivity owner) {
			this.owner = owner;
			li = LayoutInflater.from(owner.getApplicationContext());
		}

		@Override
		public int getCount() {
			// The row count follows text, so icons needs at least as many entries or getView
			// throws.
			return owner.text.length;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, which is harmless because onItemClick uses the position, not
			// the id.
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// A fresh row is inflated on every call; the recycled view arg1 is ignored.
			View v = li.inflate(R.layout.moreitem, null);
			TextView tv = (TextView) v.findViewById(R.id.tv_gengduo_item);
			ImageView iv = (ImageView) v.findViewById(R.id.iv_gengduo_item);
			tv.setText(owner.text[arg0]);
			iv.setImageResource(owner.icons[arg0]);

			Button btn = (Button) v.findViewById(R.id.btn_gengduo_item);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// Odd positions (the 2nd, 4th and 6th rows) get the alternate background, and even
			// ones keep the layout's own.
			if (arg0 % 2 == 1) {
				v.setBackgroundResource(R.drawable.bg_gengduo_item);
			}

			return v;
		}

	}

}
