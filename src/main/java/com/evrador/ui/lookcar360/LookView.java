/*
 * Shows a car that can be turned by dragging. Horizontal drags move a shared frame index. A
 * drawing thread, started when the surface is created, loops until the surface is destroyed: it
 * locks the canvas, clears it to black, draws the current frame and posts the canvas. The
 * constructor decodes all frames up front.
 */
package com.evrador.ui.lookcar360;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LookView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	/**
	 * volatile, so that the drawing thread sees the stop request made by surfaceDestroyed.
	 */
	private volatile boolean isdraw = true;
	private int index = 0;
	int downX;
	int moveX;
	boolean init = true;
	SurfaceHolder holder;
	Paint paint;

	public LookView(Context context) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);
		paint = new Paint();
		ImageArray.initImage(getResources());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			// downX is only set on ACTION_DOWN. Once the finger is more than 10 pixels from that
			// point, every further move event steps one frame, left for the next frame and right
			// for the previous one.
			if (moveX - downX < -10) {
				index++;
			}
			if (moveX - downX > 10) {
				index--;
			}
			break;
		}
		postInvalidate();
		return true;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		isdraw = true;
		new Thread(this).start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		isdraw = false;
	}

	public void run() {
		Canvas canvas = null;
		while (isdraw) {
			try {
				canvas = holder.lockCanvas();
				canvas.drawColor(Color.BLACK);
				// With 23 frames, any |index| above 22 resets to 0. A negative index counts back
				// from the end, so -3 draws frame 20 (-3 + 23).
				if (Math.abs(index) > ImageArray.bitmapcar.length - 1) {
					index = 0;
				}
				if (index >= 0) {
					ImageArray.draw(canvas, Math.abs(index), paint);
				} else {
					ImageArray.draw(canvas, Math.abs(index + ImageArray.bitmapcar.length), paint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The canvas is posted only when it was locked, even after a drawing error, so the
				// surface is not left locked.
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}

		}
	}
}
