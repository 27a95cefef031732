package com.evrador.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.config.AppConfig;

import com.evrador.TestSupport;
import com.evrador.ui.myview.AnimationTabHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

/** Jobs 1 and 2: the start screen and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Animation, cache folders, then the tabs. */
	@Test
	public void animatesMakesFoldersAndOpensTabs() throws InterruptedException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String root = Environment.getExternalStorageDirectory().getPath() + "/.com.evrador/";
		assertFalse(new File(root).exists());
		WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).create().get();
		AnimationDrawable ani = (AnimationDrawable) a.findViewById(R.id.iv_test).getBackground();
		assertEquals(0x7f040000, shadowOf(ani).getCreatedFromResId());
		Thread.sleep(500);
		assertFalse("started off the main thread", ani.isRunning());
		TestSupport.waitUntil(ani::isRunning);
		assertEquals(root, AppConfig.cacheRootDir);
		assertEquals(root + "mimg/", AppConfig.imageDir);
		assertTrue(new File(AppConfig.imageDir).isDirectory());
		TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertTrue(a.isFinishing());
		assertEquals(TabHostActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Without storage no disk cache. */
	@Test
	public void unmountedStorageTurnsDiskCacheOff() {
		AppConfig.cacheToDisk = true;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertFalse(AppConfig.cacheToDisk);
		TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		TestSupport.online();
	}

	/** Five named tabs and their screens; the shortcut prompt once, 确定 installs it. */
	@Test
	public void tabsAndShortcutPrompt() {
		TabHostActivity a = start();
		String[] names = {"车型", "优惠活动", "联系我们", "公司介绍", "服务"};
		Class<?>[] screens = {Chezhan.class, YouhuiList.class, LianxiUs.class, CompanyInfo.class, MoreActivity.class};
		assertEquals(5, a.mTabHost.getTabCount());
		for (int i = 0; i < 5; i++) {
			ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(a.mTabHost).getSpecByTag("" + i));
			assertEquals(names[i], ((TextView) spec.getIndicatorAsView().findViewById(R.id.mytab_name)).getText());
			assertEquals(screens[i].getName(), spec.getContentAsIntent().getComponent().getClassName());
		}
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否创建快捷方式", shadowOf(prompt).getMessage());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent shortcut = shadowOf(a.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
		assertEquals(a.getString(R.string.app_name2), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WelcomeActivity.class.getName(), target.getComponent().getClassName());
		start();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Flings step through the tabs, wrapping. */
	@Test
	public void flingsStepThroughTabsAndWrap() {
		TabHostActivity a = start();
		fling(a, 300, 100);
		assertEquals(1, a.mTabHost.getCurrentTab());
		fling(a, 100, 300);
		fling(a, 100, 300);
		assertEquals(4, a.mTabHost.getCurrentTab());
	}

	/** Switching tabs animates only when the open animation is on. */
	@Test
	public void switchingAnimatesOnlyWhenOn() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		for (boolean on : new boolean[] {true, false}) {
			AnimationTabHost host = new AnimationTabHost(a, null);
			View[] pages = {new View(a), new View(a)};
			for (View p : pages) {
				host.addTab(host.newTabSpec("" + host.getTabCount()).setIndicator("t").setContent(tag -> p));
			}
			host.setOpenAnimation(on);
			host.setCurrentTab(0);
			host.setCurrentTab(1);
			assertEquals(on, pages[0].getAnimation() != null);
			assertEquals(on, pages[1].getAnimation() != null);
		}
	}

	private static TabHostActivity start() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TabHostActivity.class);
		return Robolectric.buildActivity(TabHostActivity.class, i).setup().get();
	}

	private static void fling(Activity a, float from, float to) {
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, to, 200, 0));
	}
}
