/*
 * Exercises the picture grid (CarImg), the picture viewer (CarDetils) and the colour picker
 * (CarColorSelect) against the stub backend. Every image check goes through shows(), which waits
 * until an ImageView holds a bitmap matching a stub file pixel for pixel. This means the tests
 * wait on the image itself rather than on timing. viewer() and colours() build those screens with
 * the same extras the grid and details screens pass.
 */
package com.evrador.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrador.TestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 5, 6 and 8: the picture grid, the picture viewer and the colours. */
@RunWith(RobolectricTestRunner.class)
public class CarPicturesTest {

	/** The exterior grid, 内饰 and 外观 switch sets, a cell opens the viewer. */
	@Test
	public void gridSwitchesSetsAndOpensViewer() {
		TestSupport.online();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CarImg.class).putExtra("id", 1).putExtra("carname", "新途锐");
		CarImg g = Robolectric.buildActivity(CarImg.class, i).setup().get();
		// The grid starts on the exterior set. The adapter's list holds file names, compared in
		// order.
		TestSupport.waitUntil(() -> List.of("xintuirui_wg1.png", "xintuirui_wg2.png").equals(g.ciAdapter.carlist));
		shows((ImageView) g.ciAdapter.getView(1, null, g.gvCars).findViewById(R.id.car), "xintuirui_wg2.png");
		g.btnNei.performClick();
		TestSupport.waitUntil(() -> List.of("xintuirui_ns1.png", "xintuirui_ns2.png").equals(g.ciAdapter.carlist));
		// Tapping cell 1 of the interior set must start the viewer with type 1 and index 1.
		g.gvCars.performItemClick(null, 1, 0);
		Intent cell = shadowOf(g).getNextStartedActivity();
		assertEquals(CarDetils.class.getName(), cell.getComponent().getClassName());
		assertEquals(1, cell.getIntExtra("cxid", 0));
		assertEquals(1, cell.getIntExtra("type", 0));
		assertEquals(1, cell.getIntExtra("index", 0));
		assertEquals("新途锐", cell.getStringExtra("cname"));
		g.btnWai.performClick();
		TestSupport.waitUntil(() -> List.of("xintuirui_wg1.png", "xintuirui_wg2.png").equals(g.ciAdapter.carlist));
		g.gvCars.performItemClick(null, 0, 0);
		// Back on the exterior set, cell 0 must start the viewer with type 0. The default of 1
		// makes a missing extra fail the check.
		assertEquals(0, shadowOf(g).getNextStartedActivity().getIntExtra("type", 1));
	}

	/** Opens at the tapped picture, steps and wraps, 内饰 and 外观 show their first. */
	@Test
	public void viewerStepsAndSwitchesSets() {
		TestSupport.online();
		// Car 1 opened at index 1 shows its second exterior picture.
		CarDetils v = viewer(1, 1);
		shows(v.ivImg, "xintuirui_wg2.png");
		v.btnNext.performClick();
		// With two pictures, next from the last one wraps to the first, and previous from the
		// first wraps back to the last.
		shows(v.ivImg, "xintuirui_wg1.png");
		v.btnLast.performClick();
		shows(v.ivImg, "xintuirui_wg2.png");
		v.btnCarn.performClick();
		// Right after the interior switch, the list field still holds the exterior names, while
		// the image becomes the first interior picture.
		assertEquals("fetched on the main thread", List.of("xintuirui_wg1.png", "xintuirui_wg2.png"), v.list);
		shows(v.ivImg, "xintuirui_ns1.png");
		v.btnNext.performClick();
		shows(v.ivImg, "xintuirui_ns2.png");
		v.btnCarw.performClick();
		shows(v.ivImg, "xintuirui_wg1.png");
	}

	/** With no pictures the step buttons do nothing. */
	@Test
	public void viewerWithoutPicturesIgnoresSteps() {
		TestSupport.online();
		// Car 3 has no pictures, so stepping from index 0 in either direction must leave the image
		// empty.
		CarDetils v = viewer(3, 0);
		v.btnNext.performClick();
		v.btnLast.performClick();
		assertNull(v.ivImg.getDrawable());
	}

	/** A swatch per colour, the first colour's picture, a tap shows that colour's. */
	@Test
	public void swatchesShowTheirPictures() {
		TestSupport.online();
		CarColorSelect s = colours("1");
		// Car 1 gets one radio child per colour, and the first colour's picture shows without any
		// tap.
		TestSupport.waitUntil(() -> s.radioGroup.getChildCount() == 3);
		shows(s.ivCar, "xintuirui_baise.png");
		View swatch = s.radioGroup.getChildAt(1);
		assertEquals("深海蓝", ((TextView) swatch.findViewById(R.id.rbcolorname)).getText().toString());
		// The swatch background is compared as the exact ARGB int, alpha bits included.
		assertEquals(0x7F1F3A93, ((ColorDrawable) swatch.findViewById(R.id.rbcolor).getBackground()).getColor());
		swatch.findViewById(R.id.rbcolor).performClick();
		shows(s.ivCar, "xintuirui_lanse.png");
	}

	/** A car without colours says so. */
	@Test
	public void noColoursSaysSo() {
		TestSupport.online();
		CarColorSelect s = colours("3");
		// Car 3 has no colours: the message fills tvcorlor and the group gets no buttons.
		TestSupport.waitUntil(() -> "暂无该车型的图片".equals(s.tvcorlor.getText().toString()));
		assertEquals(0, s.radioGroup.getChildCount());
	}

	private static CarDetils viewer(int car, int index) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CarDetils.class)
				.putExtra("cxid", car).putExtra("type", 0).putExtra("index", index).putExtra("cname", "新途锐");
		return Robolectric.buildActivity(CarDetils.class, i).setup().get();
	}

	private static CarColorSelect colours(String car) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CarColorSelect.class)
				.putExtra("cxid", car).putExtra("cname", "新途锐");
		return Robolectric.buildActivity(CarColorSelect.class, i).setup().get();
	}

	private static void shows(ImageView view, String picture) {
		// Polls until the view holds a BitmapDrawable whose bitmap has the same size and pixels as
		// the stub file decoded from disk. An empty view or another drawable type keeps it
		// waiting.
		TestSupport.waitUntil(() -> {
			Drawable d = view.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap()
					.sameAs(BitmapFactory.decodeFile("stubs/backend/data/img/" + picture));
		});
	}
}
