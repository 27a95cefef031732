/*
 * Adapter for the car list screen. loadInfo fills carlist in one of two ways: from the cached
 * carlist.xml when the network is off, or on a worker thread that downloads, caches and parses the
 * list and then signals the screen's handler. getView builds each row from the item's title and
 * subtitle. It takes the picture from a local file, the loader's memory cache or a queued
 * download, and rounds its corners.
 */
package com.evrador.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppConfig;
import app.model.CarItem;
import app.net.BitmapUtil;
import app.net.DiskCache;
import app.net.HttpUtil;
import app.net.ImageCallback;
import app.net.ImageLoader;
import app.parse.CarListParser;

import com.evrador.R;
import com.evrador.ui.Chezhan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 汽车列表适配器
 *
 */
public class CarListAdapter extends BaseAdapter 
{
	Chezhan context;
	
	public ArrayList<CarItem> carlist = new ArrayList<CarItem>();
	int id;	
	LayoutInflater li = null;
	CarListParser carxml = new CarListParser();
	DiskCache fileUtil;
	Bitmap bitmap = null;
	private ImageLoader imageLoader = new ImageLoader();
	
	public CarListAdapter(Chezhan c)
	{
		context = c;
		fileUtil = new DiskCache(c);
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
	public View getView(final int position, View v, ViewGroup arg2) {
		View v1=li.inflate(R.layout.carlist, null);
		final ImageView ivCar = (ImageView) v1.findViewById(R.id.car);
		TextView title = (TextView) v1.findViewById(R.id.title);
		TextView subtitle = (TextView)v1.findViewById(R.id.subtitle);
		
		title.setText(carlist.get(position).getTitle());
		subtitle.setText(carlist.get(position).getSubtitle());
		
		// Null when the name resolves outside the image directory; a missing or unreadable file
		// also gives a null bitmap, because decodeFile returns null.
		File localImage = imageFile(carlist.get(position).getImageName());
		Bitmap bmp = localImage != null ? BitmapFactory.decodeFile(localImage.getPath()) : null;
		
		Log.d("carname--------------->", carlist.get(position).getTitle());
		
		// With the network on, a local file is used first and the loader only when no file exists.
		// With the network off, only the local file is shown.
		if (AppConfig.networkEnabled) 
		{
			if (bmp != null) 
			{
				ivCar.setImageBitmap(BitmapUtil.roundCorners(bmp));
			}
			else
			{
				// Returns the memory-cached drawable, or null. On null a download is queued, and
				// the callback later sets the rounded image on this row's view.
				Drawable cachedImage = imageLoader.loadDrawable( 
						"http://cars.example/img/160x120/" + carlist.get(position).getImageName(), 
						new ImageCallback() {
							public void imageLoaded(Drawable imageDrawable) {
								ivCar.setImageBitmap(BitmapUtil.roundCorners(imageDrawable,context));
								
							}  
				});
				
				if (cachedImage != null) 
				{
					// Redraws the drawable at its intrinsic size into a bitmap, using ARGB_8888
					// unless it is opaque and RGB_565 when it is, so the result can be rounded and
					// compressed.
					bitmap = Bitmap.createBitmap(
							cachedImage.getIntrinsicWidth(),
							cachedImage.getIntrinsicHeight(),
							cachedImage.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565); 
					
					
					Canvas canvas = new Canvas(bitmap);
					cachedImage.setBounds(0, 0,
							cachedImage.getIntrinsicWidth(),
							cachedImage.getIntrinsicHeight());
					cachedImage.draw(canvas);
					ivCar.setImageBitmap(BitmapUtil.roundCorners(bitmap));
					
					/*保存图片到图片目录*/
					String imageName = carlist.get(position).getImageName();
					// Only this memory-cache branch writes to disk. A first download reaches the
					// row through the callback and is saved on a later getView that finds it in
					// memory.
					if (AppConfig.cacheToDisk) 
					{
						try 
						{
							File file = imageFile(imageName);
							if (file != null)
							{
								file.createNewFile();
								FileOutputStream fos = new FileOutputStream(file);
								try
								{
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
									fos.flush();
								}
								finally
								{
									fos.close();
								}
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
				}
			}
		} 
		else 
		{
			if (bmp != null) 
			{
				ivCar.setImageBitmap(BitmapUtil.roundCorners(bmp));
			} 
		}
		
		/*设置背景*/
		if(position%2==1)
		{
			// Odd positions, such as 1 and 3, get the halftran background.
			v1.setBackgroundResource(R.drawable.halftran);
		}
		return v1;
	}
	
	/**
	 * Returns the file only if its canonical path stays under AppConfig.imageDir, and otherwise
	 * null, including on IOException. With dir /sdcard/img/, the name a.jpg passes, but ../a.jpg
	 * resolves to /sdcard/a.jpg and is refused. The separator added to the base keeps /sdcard/img2
	 * from passing as well.
	 */
	private static File imageFile(String imageName)
	{
		try
		{
			String dir = AppConfig.imageDir;
			File base = new File(dir.length() == 0 ? "." : dir).getCanonicalFile();
			File file = new File(dir + imageName).getCanonicalFile();
			String basePath = base.getPath();
			if (!basePath.endsWith(File.separator))
			{
				basePath = basePath + File.separator;
			}
			return file.getPath().startsWith(basePath) ? file : null;
		}
		catch (IOException e)
		{
			return null;
		}
	}
	
	/**
	 * When the network is off and a cached carlist.xml opens, the list is parsed on the calling
	 * thread and no handler messages are sent. Otherwise the worker is started, including when the
	 * network is off but no cache file opens.
	 */
	public void loadInfo() 
	{
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				try 
				{
					context.handler_car.sendEmptyMessage(Chezhan.HANDLER_PROGRESS_SHOW);
					
					String siteid = context.getString(R.string.url_tail);
					String url = "http://cars.example/Admin/index.php/Anzhuo/Duoge/biao/ydchexi/l/0/r/50"+siteid;

					InputStream inputStream = HttpUtil.fetchStream(url);
					// A null stream, from a status other than 200, skips the save, so any earlier
					// carlist.xml is parsed below instead.
					if (inputStream != null) {
						fileUtil.saveCache("carlist.xml", inputStream);
					}
					Log.d("siteid---------------------", siteid);

					// The list is parsed here into a new list, which replaces carlist's rows on the UI
					// thread before the refresh messages below.
					InputStream cache = DiskCache.openCacheStream("carlist.xml");
					// Parsed on the worker into a new list; only the copy into carlist is posted
					// to the UI thread.
					final ArrayList<CarItem> list = new CarListParser().parse(cache, "UTF-8");
					context.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							carlist.clear();
							carlist.addAll(list);
						}
					});
					if (cache != null)
					{
						cache.close();
					}
					
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				// Also sent after an IOException, so the screen receives the refresh and cancel
				// messages whether or not loading succeeded.
				context.handler_car.sendEmptyMessage(Chezhan.HANDLER_ADAPTER_REFRESH);
				context.handler_car.sendEmptyMessage(Chezhan.HANDLER_PROGRESS_CANCEL);
				context.handler_car.sendEmptyMessage(Chezhan.HANDLER_ADAPTER_REFRESH);
			}
		});
		
		InputStream cache = AppConfig.networkEnabled ? null : DiskCache.openCacheStream("carlist.xml");
		if (cache != null) 
		{
			carlist.clear();
			// Replaces carlist with the parser's new list, on the calling thread.
			carlist = carxml.parse(cache, "UTF-8");
			try
			{
				cache.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		} 
		else 
		{
			thread.start();
		}
	
	}
}
