/*
 * Drives the car list (Chezhan), the details screen (ChezhanDetails) and the price screen
 * (CarPrice) with Robolectric against the stub dealer backend. Each test checks what a screen
 * shows and which screen and extras a tap starts. Every test calls TestSupport.online() before
 * building its activity. list() waits for the three-row list, and savePicture() and lists() read
 * the saved image files and the DealerBackend request log. Checks on what was fetched compare a
 * request count taken before an action with one taken after it.
 */
package com.evrador.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppConfig;

import backend.DealerBackend;

import com.evrador.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4 and 7: the car list, a car's details and its prices. */
@RunWith(RobolectricTestRunner.class)
public class CarModelsTest {

	/**
	 * Passed as the gaishu extra: a bold HTML tag around the name plus 120 copies of one
	 * character. detailsShowCarAndOpenItsScreens uses it to check that the tags are dropped and
	 * the text is cut to 93 characters.
	 */
	private static final String GAISHU = "<b>新途锐</b>" + "好".repeat(120);

	/** Fetched and saved list, rows, saved pictures, reload, a row opens the details. */
	@Test
	public void listsCarsAndOpensDetails() {
		TestSupport.online();
		Chezhan c = list();
		// The fetched list is written to carlist.xml under the cache root, which is what an
		// offline build reads back.
		assertTrue(new File(AppConfig.cacheRootDir + "carlist.xml").isFile());
		View row = c.carListAdapter.getView(1, null, c.lvItem);
		assertEquals("高尔夫", text(row, R.id.title));
		assertEquals("两厢轿车", text(row, R.id.subtitle));
		// Row 1 has the halftran drawable as its background, while row 0 has no background at all.
		assertEquals(R.drawable.halftran, shadowOf(row.getBackground()).getCreatedFromResId());
		assertNull(c.carListAdapter.getView(0, null, c.lvItem).getBackground());
		// Row 0's saved picture has a fully transparent top-left pixel (alpha 0), and it was
		// fetched at the 160x120 size.
		assertEquals(0, Color.alpha(((BitmapDrawable) savePicture(c, 0)).getBitmap().getPixel(0, 0)));
		assertTrue(DealerBackend.requests.contains("/img/160x120/xintuirui.png"));
		// Tapping position 1 starts ChezhanDetails with that row's data: id is 2, while sel is the
		// position, 1.
		c.lvItem.performItemClick(null, 1, 0);
		Intent details = shadowOf(c).getNextStartedActivity();
		assertTrue(details.getStringExtra("gaishu").startsWith("<b>高尔夫</b>"));
		assertExtras(details, ChezhanDetails.class, "name", "高尔夫", "cartype", "两厢轿车", "id", 2, "sel", 1,
				"caruri", "gaoerfu.png", "cxid", "gef");
		// Counting list fetches before the menu press lets the wait below tell a new fetch apart
		// from the first one.
		int fetched = lists();
		c.findViewById(R.id.TitleRowMenuBtn).performClick();
		TestSupport.waitUntil(() -> lists() > fetched);
		// The reload ends with the progress dialog closed and the same three rows.
		TestSupport.waitUntil(() -> !c.dialog.isShowing() && c.carListAdapter.getCount() == 3);
	}

	/** Offline, the cached list and saved pictures only, once each after the menu reload. */
	@Test
	public void offlineShowsCachedListAndSavedPictures() {
		TestSupport.online();
		// Saves row 0's picture while online. Row 1's file is then deleted, so only one picture is
		// on disk when the network goes away.
		savePicture(list(), 0);
		new File(AppConfig.imageDir + "gaoerfu.png").delete();
		Context app = RuntimeEnvironment.getApplication();
		// A null active network makes the screen treat itself as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int fetched = lists();
		// Built offline, the list must come from the cached carlist.xml, and a toast reports the
		// missing network.
		Chezhan c = Robolectric.buildActivity(Chezhan.class, new Intent(app, Chezhan.class)).setup().get();
		assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
		assertEquals(3, c.carListAdapter.getCount());
		assertNotNull(picture(c, 0).getDrawable());
		// Row 1 stays empty because its file was deleted and it cannot be fetched.
		assertNull(picture(c, 1).getDrawable());
		c.findViewById(R.id.TitleRowMenuBtn).performClick();
		assertEquals(3, c.carListAdapter.getCount());
		// Pressing the menu reload while offline adds no car-list request.
		assertEquals(fetched, lists());
		TestSupport.online();
	}

	/** The car, its rounded saved picture, and the rows' screens. */
	@Test
	public void detailsShowCarAndOpenItsScreens() throws Exception {
		TestSupport.online();
		// Copies the stub picture into the image folder, so the details screen finds it already
		// saved.
		Files.copy(Paths.get("stubs/backend/data/img/xintuirui.png"), Paths.get(AppConfig.imageDir, "xintuirui.png"));
		ChezhanDetails d = details(1, "新途锐", "xintuirui.png");
		assertEquals("新途锐", d.tvCarname.getText().toString());
		assertEquals("豪华SUV", d.tvCartype.getText().toString());
		// The bold tags are gone and the summary is cut at 93 characters: 3 for the name and 90 of
		// the 120 repeats.
		assertEquals("新途锐" + "好".repeat(90), d.tvCon.getText().toString());
		Bitmap picture = ((BitmapDrawable) d.ivcar.getDrawable()).getBitmap();
		// The corner pixel is transparent and the centre of the 160x120 picture, (80,60), is
		// opaque. This is how the test sees the corner rounding.
		assertEquals(0, Color.alpha(picture.getPixel(0, 0)));
		assertEquals(255, Color.alpha(picture.getPixel(80, 60)));
		// Each row holds a view id, the screen a tap must start, and then key/value pairs of the
		// extras that screen must receive. LookCarActivity's row checks no extras.
		Object[][] rows = {
				{R.id.Chezhan_Details_RelativeLayout_Sel7, CarColorSelect.class, "cxid", "1", "cname", "新途锐"},
				{R.id.Chezhan_Details_RelativeLayout_Sel3, Dingche.class, "cid", "1", "cxid", "xtr"},
				{R.id.Chezhan_Details_RelativeLayout_Sel4, Shijia.class, "cname", "新途锐", "cxid", "xtr"},
				{R.id.Chezhan_Details_RelativeLayout_Sel5, CarPrice.class, "cid", "1", "caruri", "xintuirui.png"},
				{R.id.Chezhan_Details_RelativeLayout_Sel2, CarImg.class, "id", 1, "carname", "新途锐"},
				{R.id.Chezhan_Details_RelativeLayout_Sel8, Zhihuan.class, "sel", 0, "cxid", "xtr"},
				{R.id.Chezhan_Details_RelativeLayout_Sel1, LookCarActivity.class}};
		for (Object[] r : rows) {
			View row = d.findViewById((Integer) r[0]);
			assertEquals(View.VISIBLE, row.getVisibility());
			row.performClick();
			// Hands over only the part after the id and class as the key/value list.
			assertExtras(shadowOf(d).getNextStartedActivity(), (Class<?>) r[1], Arrays.copyOfRange(r, 2, r.length));
		}
	}

	/** An unsaved picture is fetched; no 360° row without 途锐. */
	@Test
	public void detailsFetchPictureAndHide360() {
		TestSupport.online();
		ChezhanDetails d = details(2, "高尔夫", "gaoerfu.png");
		// Car 2's picture is not saved, so the screen fetches it at 160x120 and shows it once it
		// loads.
		TestSupport.waitUntil(() -> d.ivcar.getDrawable() != null);
		assertTrue(DealerBackend.requests.contains("/img/160x120/gaoerfu.png"));
		// The 360 row is hidden for 高尔夫, and a click on the hidden view starts nothing.
		assertEquals(View.GONE, d.rlCar360.getVisibility());
		d.rlCar360.performClick();
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	/** The car, then one row per price entry. */
	@Test
	public void pricesShowCarAndOneRowPerEntry() {
		TestSupport.online();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CarPrice.class).putExtra("carname", "新途锐")
				.putExtra("cid", "1").putExtra("caruri", "xintuirui.png").putExtra("cartype", "豪华SUV").putExtra("cxid", "xtr");
		CarPrice p = Robolectric.buildActivity(CarPrice.class, i).setup().get();
		assertEquals("新途锐", p.tvCarname.getText().toString());
		assertEquals("豪华SUV", p.tvCartype.getText().toString());
		// Both the two price entries and the car picture are awaited before any row is read.
		TestSupport.waitUntil(() -> p.carpriceAdapter.getCount() == 2 && p.ivcar.getDrawable() != null);
		View row = p.carpriceAdapter.getView(1, null, p.lvCarprice);
		// ids and shown are parallel: the k-th view of row 1 must show the k-th string.
		int[] ids = {R.id.car_carpriceitem_carname, R.id.start_station, R.id.end_station, R.id.departure_time,
				R.id.return_time, R.id.ticket_price};
		String[] shown = {"新途锐 3.0TSI 高配型", "3.0L V6 机械增压", "8挡手自一体", "5门5座SUV", "9.9L/100km", "75.88万"};
		for (int k = 0; k < ids.length; k++) {
			assertEquals(shown[k], text(row, ids[k]));
		}
	}

	private static Chezhan list() {
		// Builds the list screen with an explicit intent, then waits until the loading dialog is
		// gone and all three stub cars are in the adapter.
		Chezhan c = Robolectric.buildActivity(Chezhan.class, new Intent(RuntimeEnvironment.getApplication(), Chezhan.class))
				.setup().get();
		TestSupport.waitUntil(() -> !c.dialog.isShowing() && c.carListAdapter.getCount() == 3);
		return c;
	}

	private static ImageView picture(Chezhan c, int position) {
		// Asks the adapter for the row with no view to reuse and returns its R.id.car image.
		return c.carListAdapter.getView(position, null, c.lvItem).findViewById(R.id.car);
	}

	private static Drawable savePicture(Chezhan c, int position) {
		// Waits for the row's picture and asks the adapter for the row once more. It then checks
		// that the picture was written to the image folder under the item's image name.
		ImageView iv = picture(c, position);
		TestSupport.waitUntil(() -> iv.getDrawable() != null);
		picture(c, position);
		assertTrue(new File(AppConfig.imageDir + c.carListAdapter.carlist.get(position).getImageName()).isFile());
		return iv.getDrawable();
	}

	private static int lists() {
		// Counts car-list requests, meaning those whose path holds /biao/ydchexi/, in the
		// backend's request log.
		return (int) DealerBackend.requests.stream().filter(r -> r.contains("/biao/ydchexi/")).count();
	}

	private static ChezhanDetails details(int id, String name, String caruri) {
		// Starts ChezhanDetails as the list would, with sel one less than id and a fixed car type,
		// summary and cxid. Only id, name and picture name vary.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChezhanDetails.class)
				.putExtra("name", name).putExtra("cartype", "豪华SUV").putExtra("id", id).putExtra("sel", id - 1)
				.putExtra("gaishu", GAISHU).putExtra("caruri", caruri).putExtra("cxid", "xtr");
		return Robolectric.buildActivity(ChezhanDetails.class, i).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void assertExtras(Intent started, Class<?> screen, Object... keysAndValues) {
		// Checks the started screen's class, then compares each even-indexed key's extra with the
		// value after it. The comparison uses equals, so an int extra must be given as an int and
		// not as a String.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		for (int k = 0; k < keysAndValues.length; k += 2) {
			assertEquals(keysAndValues[k + 1], started.getExtras().get((String) keysAndValues[k]));
		}
	}
}
