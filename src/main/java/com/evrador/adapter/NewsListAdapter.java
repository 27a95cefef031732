/*
 * Backs a list of station records that can be filled in two ways. loadInfo() replaces the list
 * with the first 50 records, going through the disk cache file newslist.xml, and loadInfo(int)
 * appends the next page using getUri and the page counter. The isload flag lets only one load run
 * at a time. Both loaders parse on a worker thread, post the list change to the UI thread, and
 * then send refresh and progress messages to the activity's handler_car.
 */
package com.evrador.adapter;

import app.config.AppConfig;
import app.net.DiskCache;
import app.net.HttpUtil;
import app.model.StationRecord;
import app.parse.NewsParser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrador.R;
import com.evrador.ui.YouhuiList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

	/* 页面页数 */
	int page = 1;
	/* 在ListView里的内容列表 */
	public ArrayList<StationRecord> newslist = new ArrayList<StationRecord>();
	/* 布局容器 */
	LayoutInflater li = null;
	/* 本context */
	YouhuiList context;
	/* 判断是否没完成获取，初始为false */
	boolean isload = false;
	/* 缓存类 */
	DiskCache fileUtil;
	/* 该类用于解析NEW数据 */
	NewsParser nxml = new NewsParser();
	int id;

	/* 构造函数，初始本context和LayoutInflater */
	public NewsListAdapter(YouhuiList context) {
		fileUtil = new DiskCache(context);
		this.context = context;
		li = LayoutInflater.from(context);
	}

	/* 获取ListView选项个数 */
	@Override
	public int getCount() {
		return newslist.size();
	}

	/* 获取ListView内容 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/* 获取ItemID */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*
	 * 返回分页URI，首页为l/0/r/50，之后为l/(65*页数)/r/(15*(页数+1))
	 */
	String getUri(int position) {
		// Page 1 gives l/65/r/30 and page 2 gives l/130/r/45; zero or a negative page gives the
		// first 50 rows, l/0/r/50.
		if (position <= 0)
			return "l/0/r/50";

		return "l/" + (position * 15 + position * 50) + "/r/"
				+ (position + 1) * 15;
	}

	/* 实现getView方法 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = li.inflate(R.layout.youhuiitem, null);
		TextView tv = (TextView) view.findViewById(R.id.fenzhanmingyouhui);
		TextView tv2 = (TextView) view.findViewById(R.id.distincts);
		tv.setText(newslist.get(position).getName());
		tv2.setText(newslist.get(position).getLineNumber());
		// Odd rows get the pressed-item drawable as their background, which shades every other
		// row.
		if (position % 2 == 1)
			view.setBackgroundResource(R.drawable.grid_item_pressed);

		return view;
	}

	/* 获取消息 */
	public void loadInfo() {

		if (!isload) {
			isload = true;
			Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					context.handler_car.sendEmptyMessage(YouhuiList.HANDLER_PROGRESS_SHOW);
					try {
						InputStream is = HttpUtil
								.fetchStream("http://manage.carservice.example/Admin/index.php/Anzhuo/Duoge/biao/ydxw/l/0/r/50"+
										context.getString(R.string.uripwd_param));
						// The response is written to newslist.xml and read back from that file, so
						// parsing always works from the cache; if the fetch returns null, the file
						// cached earlier is parsed instead.
						if (is != null)
							fileUtil.saveCache("newslist.xml", is);

						// 在本线程解析到新列表，再回到UI线程换入newslist
						InputStream cache = fileUtil.openCacheStream("newslist.xml");
						final ArrayList<StationRecord> list = new NewsParser().parse(cache, "UTF-8");
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The contents are replaced in place, so the list object the
								// adapter holds stays the same.
								newslist.clear();
								newslist.addAll(list);
							}
						});
						if (cache != null)
							cache.close();

					} catch (IOException e) {
						e.printStackTrace();
					}
					// Cleared on the worker thread before the refresh messages are sent, whether
					// or not the fetch succeeded.
					isload = false;
					context.handler_car.sendEmptyMessage(YouhuiList.HANDLER_ADAPTER_REFRESH);
					context.handler_car.sendEmptyMessage(YouhuiList.HANDLER_PROGRESS_CANCEL);
					context.handler_car.sendEmptyMessage(YouhuiList.HANDLER_ADAPTER_REFRESH);
				}
			});
			// The thread is built first but is started only when the network is enabled or no
			// cache file opens. The offline path parses on the calling thread, reassigns newslist
			// and returns without sending any handler messages.
			if (!AppConfig.networkEnabled) {
				InputStream cache = fileUtil.openCacheStream("newslist.xml");
				if (cache != null) {
					newslist.clear();
					newslist = nxml.parse(cache, "UTF-8");
					isload = false;
					try {
						cache.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return;
				}
			}
			th.start();
		}
	}

	public void loadInfo(final int type) {
		if (!isload) {
			isload = true;
			context.handler_car.sendEmptyMessage(YouhuiList.HANDLER_PROGRESS_SHOW);
			Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// page++ is evaluated while the URL is built, so the counter moves on
						// before the fetch is attempted.
						InputStream is = HttpUtil
								.fetchStream("http://manage.carservice.example/Admin/index.php/Anzhuo/Duoge/biao/ydxw/"
										+ getUri(page++));
						final ArrayList<StationRecord> list = new NewsParser().parse(is, "UTF-8");
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// New records are appended after the existing ones, so each page
								// extends the list instead of replacing it.
								newslist.addAll(list);
							}
						});
						if (is != null)
							is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					isload = false;
					context.handler_car.sendEmptyMessage(YouhuiList.HANDLER_ADAPTER_REFRESH);
					context.handler_car.sendEmptyMessage(YouhuiList.HANDLER_PROGRESS_CANCEL);
					context.handler_car.sendEmptyMessage(YouhuiList.HANDLER_ADAPTER_REFRESH);
				}
			});
			th.start();
		}
	}

}
