/*
 * Exercises DiskCache and HttpUtil against the stub backend and the storage that
 * TestSupport.online prepares. Each test calls online first because the tests change static
 * AppConfig fields that all of them share.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.config.AppConfig;

import com.evrador.TestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The disk cache and HTTP helpers the list and form jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class NetCacheTest {

	/** With caching off nothing is written, and a missing cache file opens as null. */
	@Test
	public void cacheOff() {
		TestSupport.online();
		AppConfig.cacheToDisk = false;
		File file = new File(AppConfig.cacheRootDir, "off.xml");
		file.delete();
		DiskCache.saveCache("off.xml", new ByteArrayInputStream(new byte[] { 1 }));
		// Restores the shared flag before asserting, so a failing assertion does not leave caching
		// off for the tests that follow.
		AppConfig.cacheToDisk = true;
		assertFalse(file.exists());
		assertNull(DiskCache.openCacheStream("off.xml"));
	}

	/** A source that fails partway leaves the earlier cache file whole. */
	@Test
	public void failedSaveKeepsCache() throws Exception {
		TestSupport.online();
		File file = new File(AppConfig.cacheRootDir, "part.xml");
		// Writes a complete earlier cache file, whose text the test expects to find unchanged
		// after the failed save.
		Files.writeString(file.toPath(), "<list>old</list>");
		InputStream cut = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("connection reset");
			}
		};
		// The source yields three bytes and then throws, which stands for a connection dropped
		// after part of a download.
		DiskCache.saveCache("part.xml", new SequenceInputStream(new ByteArrayInputStream("<li".getBytes()), cut));
		assertEquals("<list>old</list>", Files.readString(file.toPath()));
	}

	/** A status other than 200 gives a null stream on GET and the status line on POST. */
	@Test
	public void notFound() throws Exception {
		TestSupport.online();
		assertNull(HttpUtil.fetchStream("http://cars.example/img/160x120/missing.png"));
		// POST reports a failure as the text of the status line rather than as null, unlike
		// fetchStream.
		assertEquals("HTTP/1.1 404 Not Found", HttpUtil.postForm(
				"http://cars.example/Admin/index.php/Anzhuocaozuo/add_none", new ArrayList<NameValuePair>()));
	}
}
