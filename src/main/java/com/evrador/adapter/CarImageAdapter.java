package com.evrador.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.net.HttpUtil;
import app.net.ImageCallback;
import app.net.ImageLoader;
import app.parse.InnerUrlParser;
import app.parse.OuterImageParser;

import com.evrador.R;
import com.evrador.ui.CarImg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CarImageAdapter extends BaseAdapter {
	CarImg context;

	public ArrayList<String> carlist = new ArrayList<String>();
	int id;
	LayoutInflater li = null;

	private ImageLoader imageLoader = new ImageLoader();

	public CarImageAdapter(CarImg c) {
		context = c;
		li = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return carlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		// A new row is inflated on every call, and the passed-in view is not reused.
		View v1 = li.inflate(R.layout.car, null);
		final ImageView imageView = (ImageView) v1.findViewById(R.id.car);

		String imgurl = carlist.get(position);

		// Returns a cached image at once, or null. On null, the callback fills this row's
		// ImageView later.
		Drawable cachedImage = imageLoader.loadDrawable(
				"http://cars.example/img/160x120/" + imgurl,
				new ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						imageView.setImageDrawable(imageDrawable);
					}
				});
		if (cachedImage != null) {
			imageView.setImageDrawable(cachedImage);
		}
		return v1;
	}

	public void loadInfo(final int cxid, final int type) {
		// SHOW is sent before the worker starts. After loading, REFRESH, CANCEL and REFRESH are
		// sent whether or not the fetch succeeded.
		context.handler_car.sendEmptyMessage(CarImg.HANDLER_PROGRESS_SHOW);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					String siteid = context.getString(R.string.url_tail);
					String url = "http://cars.example/Admin/index.php/Anzhuo/ydcxtp/id/"
							+ cxid + "/type/" + type + siteid;

					InputStream inputStream = HttpUtil.fetchStream(url);

					// type 1 uses InnerUrlParser and any other value uses OuterImageParser. The
					// stream is null on a non-200 status and is passed to the parser as it is.
					// Each load parses into a new list, which replaces carlist on the UI thread.
					final ArrayList<String> list;
					if (type == 1)
						list = new InnerUrlParser().parse(inputStream, "UTF-8");
					else
						list = new OuterImageParser().parse(inputStream, "UTF-8");
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							carlist = list;
						}
					});
					if (inputStream != null)
						inputStream.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
				context.handler_car.sendEmptyMessage(CarImg.HANDLER_ADAPTER_REFRESH);
				context.handler_car.sendEmptyMessage(CarImg.HANDLER_PROGRESS_CANCEL);
				context.handler_car.sendEmptyMessage(CarImg.HANDLER_ADAPTER_REFRESH);

			}
		}).start();
	}

}
