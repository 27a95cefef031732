/*
 * Gives tests one call that starts the stub backend, mounts storage and points AppConfig at it,
 * plus a polling wait that drains the main looper. Both work on static state, so every test that
 * needs the network or the cache calls online first.
 */
package com.evrador;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import app.config.AppConfig;

import backend.DealerBackend;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

/** Shared set-up: the stub backend, the phone's storage folders as WelcomeActivity makes them, and waiting. */
public final class TestSupport {

	/** Starts the backend and mounts storage with the app's cache and image folders, online. */
	public static void online() {
		DealerBackend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The folder and its mimg subfolder are created under Robolectric's external storage. The
		// AppConfig paths set below end in a slash, and imageDir points at that mimg folder.
		File app = new File(Environment.getExternalStorageDirectory(), ".com.evrador");
		new File(app, "mimg").mkdirs();
		AppConfig.cacheToDisk = true;
		AppConfig.cacheRootDir = app.getPath() + "/";
		AppConfig.imageDir = app.getPath() + "/mimg/";
		AppConfig.networkEnabled = true;
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the queued main-thread tasks each round, so results posted back from background
			// work become visible to done.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// Fails with "timed out" once ten seconds pass without done returning true. The 20 ms
			// sleep between rounds gives background threads time to run.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
