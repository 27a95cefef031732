package com.evrador.ui.lookcar360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrador.R;
import com.evrador.TestSupport;
import com.evrador.ui.LookCarActivity;
import com.evrador.ui.Lookcar;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9 and 10: the 360° views. */
@RunWith(RobolectricTestRunner.class)
public class LookTest {

	/** LookCarActivity's LookView draws frame 0; each move left steps to the next of its 23 frames, each move right to the one before, wrapping both ways. */
	@Test
	public void lookViewStepsFramesWithFinger() {
		LookCarActivity activity = Robolectric.buildActivity(LookCarActivity.class).setup().get();
		LookView view = (LookView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap screen = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		List<Bitmap> frames = new CopyOnWriteArrayList<>();
		List<Thread> painters = new CopyOnWriteArrayList<>();
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (p, m, a) -> {
					if (m.getName().equals("lockCanvas")) {
						return new Canvas(screen);
					}
					if (m.getName().equals("unlockCanvasAndPost")) {
						view.surfaceDestroyed((SurfaceHolder) p);
						painters.add(Thread.currentThread());
						frames.add(screen.copy(Bitmap.Config.ARGB_8888, false));
					}
					return null;
				});
		view.holder = holder;
		assertEquals(23, ImageArray.bitmapcar.length);
		Bitmap[] expected = new Bitmap[23];
		for (int k = 0; k < 23; k++) {
			expected[k] = frame(activity, ImageArray.bitmapcar[k]);
		}
		assertTrue(drawn(view, holder, frames, painters).sameAs(expected[0]));
		for (int k = 1; k <= 23; k++) {
			touch(view, MotionEvent.ACTION_DOWN, 200);
			touch(view, MotionEvent.ACTION_MOVE, 150);
			assertTrue("left " + k, drawn(view, holder, frames, painters).sameAs(expected[k % 23]));
		}
		for (int k = 22; k >= -1; k--) {
			touch(view, MotionEvent.ACTION_DOWN, 200);
			touch(view, MotionEvent.ACTION_MOVE, 250);
			assertTrue("right " + k, drawn(view, holder, frames, painters).sameAs(expected[(k + 23) % 23]));
		}
	}

	/** Lookcar shows the name's first frame; flings step back and forth, wrapping at both ends. */
	@Test
	public void lookcarFlingsWrap() {
		Lookcar activity = Robolectric.buildActivity(Lookcar.class, new Intent().putExtra("cname", "新途锐")).setup().get();
		ImageView car = activity.findViewById(R.id.iv_car);
		assertEquals(R.drawable.car360_00, shadowOf(car.getDrawable()).getCreatedFromResId());
		fling(car, 200, 100);
		assertEquals(R.drawable.car360_22, shadowOf(car.getDrawable()).getCreatedFromResId());
		fling(car, 100, 200);
		assertEquals(R.drawable.car360_00, shadowOf(car.getDrawable()).getCreatedFromResId());
		fling(car, 100, 200);
		assertEquals(R.drawable.car360_01, shadowOf(car.getDrawable()).getCreatedFromResId());
	}

	/** Starts the surface, waits for its one frame and for its drawing thread to end. */
	private static Bitmap drawn(LookView view, SurfaceHolder holder, List<Bitmap> frames, List<Thread> painters) {
		int before = frames.size();
		view.surfaceCreated(holder);
		TestSupport.waitUntil(() -> frames.size() == before + 1);
		try {
			painters.get(before).join(10000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return frames.get(before);
	}

	private static Bitmap frame(LookCarActivity activity, int id) {
		Bitmap out = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(BitmapFactory.decodeResource(activity.getResources(), id), 0, 0, null);
		return out;
	}

	private static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
	}

	private static void fling(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 100, 0));
	}
}
