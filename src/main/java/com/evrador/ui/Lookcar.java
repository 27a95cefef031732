/*
 * Shows one car image full screen and lets a horizontal fling on it step through the car's frame
 * array, wrapping at both ends. onCreate reads the car name from the launching intent, shows frame
 * 0 and sends the image's touches into a GestureDetector. onFling then moves the shared index
 * field and reloads the frame from getImgArray, which is rebuilt on every call. The other gesture
 * callbacks do nothing.
 */
package com.evrador.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrador.ui.lookcar360.ImageArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Lookcar extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	ImageView ivCar;
	// 位置滑动量检查
	private int verticalMinDistance = 20;
	// 速度滑动量检查
	private int minVelocity = 0;
	// 位置索引
	private int index = 0;
	// 用来记录车名称
	String carname = "";
	// 手势检测
	GestureDetector mGestureDetector;

	// 该方法用于将车名称映射到相应的照片
	int[] getImgArray(String carname) {
		// All 13 slots get the same array below, so every listed name yields identical frames.
		// carname must be one of these names: indexOf returns -1 for any other name, and the array
		// lookup then throws.
		int[][] imgArrays = new int[13][];
		String[] carnames = { "CC", "Eos", "GrossGolf", "R36", "tiguan",
				"大众旅行轿车", "高尔夫R", "高尔夫旅行轿车", "尚酷", "尚酷R", "新辉腾", "新甲壳虫", "新途锐" };
		// 转换成list进行索引
		List<String> clist = new ArrayList<String>();
		for (String s : carnames) {
			clist.add(s);
		}
		// 各车型暂无自己的图片，共用 360° 的占位帧
		Arrays.fill(imgArrays, ImageArray.bitmapcar);

		return imgArrays[clist.indexOf(carname)];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.look);
		ivCar = (ImageView) findViewById(R.id.iv_car);
		TextView title = (TextView) findViewById(R.id.tv_tile);
		Button btnBack = (Button) findViewById(R.id.btn_back);
		// The launching intent must carry extras with a "cname" string, because every later
		// getImgArray lookup depends on it.
		carname = getIntent().getExtras().getString("cname");
		title.setText("360°展示");
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Lookcar.this.finish();
			}
		});

		// 启动手势监听
		mGestureDetector = new GestureDetector(this);
		// 为视图添加手势检测事件触发
		ivCar.setImageResource(getImgArray(carname)[index]);
		ivCar.setOnTouchListener(this);
		// onTouch returns what the detector returns, which is false because onDown returns false.
		// The view's own handling must therefore claim the press, and being long-clickable makes
		// it do so. That keeps the later move and up events, and so the fling, reaching onTouch.
		ivCar.setLongClickable(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 分发事件
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 左滑
		if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// The finger moved left by more than 20 px, and since minVelocity is 0 any nonzero
			// horizontal speed passes. The index steps back and wraps: with n frames, index 0
			// becomes n-1.
			if (index <= 0) {
				index = getImgArray(carname).length - 1;
			} else {
				index--;
			}
		}
		// 右滑
		else if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// The finger moved right, so the index steps forward and the last frame wraps to 0.
			if (index >= getImgArray(carname).length - 1) {
				index = 0;
			} else {
				index++;
			}
		}

		// This runs for every fling, even one too short to move the index, in which case the same
		// frame is set again.
		ivCar.setImageResource(getImgArray(carname)[index]);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
