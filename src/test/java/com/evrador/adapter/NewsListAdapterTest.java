/*
 * Opens the YouhuiList screen against the stub backend, waits for its loading dialog to close, and
 * takes the list's NewsListAdapter. One test records the backend request paths for two further
 * loads; the other calls getUri directly.
 */
package com.evrador.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import backend.DealerBackend;

import com.evrador.R;
import com.evrador.TestSupport;
import com.evrador.ui.YouhuiList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Loading the next page of promotions, and the paging rule of NewsListAdapter. */
@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

	private static NewsListAdapter adapter() {
		TestSupport.online();
		YouhuiList list = Robolectric.buildActivity(YouhuiList.class).setup().get();
		waitLoaded();
		return (NewsListAdapter) ((ListView) list.findViewById(R.id.youHuiListView01)).getAdapter();
	}

	private static void waitLoaded() {
		// Loading counts as done once a dialog exists and is no longer showing. This relies on the
		// latest dialog being the loading one.
		TestSupport.waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && !d.isShowing();
		});
	}

	/** Each call fetches the next page of promotions from the address getUri gives. */
	@Test
	public void loadsNextPages() {
		NewsListAdapter adapter = adapter();
		String base = "/Admin/index.php/Anzhuo/Duoge/biao/ydxw/";
		// Counts requests from this point on, so the screen's own first load is excluded.
		int before = DealerBackend.requests.size();
		adapter.loadInfo(1);
		waitLoaded();
		adapter.loadInfo(1);
		waitLoaded();
		assertEquals(before + 2, DealerBackend.requests.size());
		// Two loadInfo(1) calls ask for pages 1 and 2, giving l/65/r/30 and then l/130/r/45. Each
		// call therefore moves one page further.
		assertEquals(base + "l/65/r/30", DealerBackend.requests.get(before));
		assertEquals(base + "l/130/r/45", DealerBackend.requests.get(before + 1));
	}

	/** Paging rule: page 0 is the first 50, later pages follow 65*page and 15*(page+1). */
	@Test
	public void pageAddresses() {
		NewsListAdapter adapter = adapter();
		// Page 0 does not follow the later rule, which would give l/0/r/15 instead of l/0/r/50.
		assertEquals("l/0/r/50", adapter.getUri(0));
		assertEquals("l/65/r/30", adapter.getUri(1));
		assertEquals("l/130/r/45", adapter.getUri(2));
	}
}
