/*
 * Shows the route and fare rows for one vehicle series in a list. loadInfo posts a progress
 * message to the activity's handler_car and fetches and parses the route data on a background
 * thread. It then swaps the parsed list into carlist on the UI thread, and getView reads carlist
 * by position to fill each row. The refresh and progress-cancel messages go to handler_car after
 * every fetch, whether or not it succeeded.
 */
package com.evrador.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.RouteInfo;
import app.net.HttpUtil;
import app.parse.CarInfoParser;

import com.evrador.R;
import com.evrador.ui.CarPrice;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CarpriceAdapter extends BaseAdapter {

	/* 在ListView里的内容列表 */
	public ArrayList<RouteInfo> carlist = new ArrayList<RouteInfo>();
	/* 布局容器 */
	LayoutInflater li = null;
	/* 本context */
	CarPrice context;

	/* 构造函数，初始本context和LayoutInflater */
	public CarpriceAdapter(CarPrice context) {
		this.context = context;
		li = LayoutInflater.from(context);
	}

	/* 获取ListView选项个数 */
	@Override
	public int getCount() {
		return carlist.size();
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

	/* 实现getView方法 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so each row's views
		// are looked up again.
		View view = li.inflate(R.layout.carpriceitem, null);

		TextView carname = (TextView) view
				.findViewById(R.id.car_carpriceitem_carname);
		TextView departuretime = (TextView) view
				.findViewById(R.id.departure_time);
		TextView returntime = (TextView) view.findViewById(R.id.return_time);
		TextView startstation = (TextView) view
				.findViewById(R.id.start_station);
		TextView endstation = (TextView) view.findViewById(R.id.end_station);
		TextView price = (TextView) view.findViewById(R.id.ticket_price);
		Log.d("carpricesize---------------------", carlist.size() + "");
		// Only an empty list is guarded against; position must stay below getCount(), which is
		// carlist.size().
		if (carlist.size() > 0) {
			Log.d("carname-----------------carpriceadapter", carlist
					.get(position).getRouteName()
					+ "");
			carname.setText(carlist.get(position).getRouteName());
			startstation.setText(carlist.get(position).getStartStation());
			endstation.setText(carlist.get(position).getEndStation());
			departuretime.setText(carlist.get(position).getDepartureTime());
			returntime.setText(carlist.get(position).getReturnTime());
			price.setText(carlist.get(position).getTicketPrice());
		}

		return view;
	}

	/**
	 * cxid is appended directly as the chexi_id value of the query, followed by the uripwd_param
	 * string resource.
	 */
	public void loadInfo(final String cxid) {
		context.handler_car.sendEmptyMessage(CarPrice.HANDLER_PROGRESS_SHOW);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String str=context.getString(R.string.uripwd_param);
					InputStream is = HttpUtil
							.fetchStream("http://manage.carservice.example/Admin/index.php/Anzhuo/Duoge/biao/ydcxgl/l/0/r/10/where/chexi_id="+cxid+str);
					// 在本线程解析到新列表，再回到UI线程换入carlist
					final ArrayList<RouteInfo> list = new CarInfoParser().parse(is, "UTF-8");
					// Parsing runs off the UI thread, and only the reference swap is posted to it,
					// so getView never reads a list that is still being filled.
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							carlist = list;
						}
					});
					if (is != null)
						is.close();
				} catch (IOException e) {
					// On an IOException the old carlist stays in place, but the messages below are
					// still sent, so the progress indicator is always cancelled.
					e.printStackTrace();
				}
				context.handler_car.sendEmptyMessage(CarPrice.HANDLER_ADAPTER_REFRESH);
				context.handler_car.sendEmptyMessage(CarPrice.HANDLER_PROGRESS_CANCEL);
				context.handler_car.sendEmptyMessage(CarPrice.HANDLER_ADAPTER_REFRESH);
			}
		});
		thread.start();
	}
}
