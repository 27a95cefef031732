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

	/** Job 9: LookCarActivity's LookView draws frame 0, then the next frame after a move left, frame index+23 after moving right past 0. */
	@Test
	public void lookViewStepsFramesWithFinger() {
		LookCarActivity activity = Robolectric.buildActivity(LookCarActivity.class).setup().get();
		LookView view = (LookView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap screen = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		List<Bitmap> frames = new CopyOnWriteArrayList<>();
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (p, m, a) -> {
					if (m.getName().equals("lockCanvas")) {
						return new Canvas(screen);
					}
					if (m.getName().equals("unlockCanvasAndPost")) {
						frames.add(screen.copy(Bitmap.Config.ARGB_8888, false));
						view.surfaceDestroyed((SurfaceHolder) p);
					}
					return null;
				});
		view.holder = holder;
		view.surfaceCreated(holder);
		TestSupport.waitUntil(() -> frames.size() == 1);
		assertTrue(frames.get(0).sameAs(frame(activity, R.drawable.car360_00)));
		touch(view, MotionEvent.ACTION_DOWN, 200);
		touch(view, MotionEvent.ACTION_MOVE, 150);
		view.surfaceCreated(holder);
		TestSupport.waitUntil(() -> frames.size() == 2);
		assertTrue(frames.get(1).sameAs(frame(activity, R.drawable.car360_01)));
		touch(view, MotionEvent.ACTION_DOWN, 200);
		touch(view, MotionEvent.ACTION_MOVE, 250);
		touch(view, MotionEvent.ACTION_MOVE, 250);
		view.surfaceCreated(holder);
		TestSupport.waitUntil(() -> frames.size() == 3);
		assertTrue(frames.get(2).sameAs(frame(activity, R.drawable.car360_22)));
	}

	/** Job 10: Lookcar shows the name's first frame; flings step back and forth, wrapping at both ends. */
	@Test
	public void lookcarFlingsWrap() {
		Lookcar activity = Robolectric.buildActivity(Lookcar.class, new Intent().putExtra("cname", "新途锐")).setup().get();
		ImageView car = activity.findViewById(R.id.iv_car);
		assertEquals(R.drawable.car360_00, shadowOf(car.getDrawable()).getCreatedFromResId());
		fling(car, 200, 100);
		assertEquals(R.drawable.car360_23, shadowOf(car.getDrawable()).getCreatedFromResId());
		fling(car, 100, 200);
		assertEquals(R.drawable.car360_00, shadowOf(car.getDrawable()).getCreatedFromResId());
		fling(car, 100, 200);
		assertEquals(R.drawable.car360_01, shadowOf(car.getDrawable()).getCreatedFromResId());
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
