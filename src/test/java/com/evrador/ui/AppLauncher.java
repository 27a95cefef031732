/*
 * Drives the app from the splash screen to the first tab's car list the way a user would open it.
 * It prints each row's title and subtitle and saves a PNG of the car screen under target. It
 * asserts nothing beyond the waits, which fail after ten seconds if the next screen or the list
 * data never appears.
 */
package com.evrador.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.DealerBackend;

import com.evrador.R;
import com.evrador.TestSupport;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The start: the splash, the tabs and the car list, as a user opens the app (not part of `mvn test`). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		DealerBackend.start();
		// Only the backend and storage are prepared here. Unlike TestSupport.online, AppConfig is
		// left to the app's own start-up.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		TestSupport.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		// Builds the tab host from the exact intent the splash screen started, so any extras in
		// that intent reach it.
		Intent tabs = shadowOf(welcome).getNextStartedActivity();
		TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class, tabs).setup().get();
		// Takes the content intent of the tab tagged 0 and builds that activity directly.
		Intent first = shadowOf(shadowOf(host.mTabHost).getSpecByTag("0")).getContentAsIntent();
		Chezhan chezhan = Robolectric.buildActivity(Chezhan.class, first).setup().get();
		TestSupport.waitUntil(() -> chezhan.carListAdapter.getCount() > 0);
		ListView list = chezhan.findViewById(R.id.Chezhan_Item_List);
		for (int i = 0; i < chezhan.carListAdapter.getCount(); i++) {
			// Rows are built with no convertView, so each one is a fresh view whose text comes
			// straight from the adapter.
			View row = chezhan.carListAdapter.getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.title)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.subtitle)).getText());
		}
		View screen = chezhan.getWindow().getDecorView();
		// The decor view's laid-out size sets the bitmap size, and createBitmap throws if either
		// dimension is zero.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
	}
}
