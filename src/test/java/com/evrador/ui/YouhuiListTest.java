package com.evrador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.config.AppConfig;

import backend.DealerBackend;

import com.evrador.TestSupport;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14 and 15: the promotions list and a promotion's page. */
@RunWith(RobolectricTestRunner.class)
public class YouhuiListTest {

	private static YouhuiList loaded() {
		TestSupport.online();
		new File(AppConfig.cacheRootDir, "newslist.xml").delete();
		YouhuiList list = Robolectric.buildActivity(YouhuiList.class).setup().get();
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() == list.dialog && !list.dialog.isShowing());
		return list;
	}

	/** Fetches and caches the list, shows its rows, refreshes, works offline from the cache and loads again online, opens a row. */
	@Test
	public void listsPromotions() {
		YouhuiList list = loaded();
		assertTrue(new File(AppConfig.cacheRootDir, "newslist.xml").isFile());
		assertEquals(2, list.newsListAdapter.getCount());
		View row = list.newsListAdapter.getView(1, null, list.lvItem);
		assertEquals("夏季免费检测", ((TextView) row.findViewById(R.id.fenzhanmingyouhui)).getText().toString());
		assertEquals("空调与轮胎免费检测", ((TextView) row.findViewById(R.id.distincts)).getText().toString());
		assertEquals(R.drawable.grid_item_pressed, shadowOf(row.getBackground()).getCreatedFromResId());
		assertEquals(null, list.newsListAdapter.getView(0, null, list.lvItem).getBackground());

		list.newsListAdapter.newslist.clear();
		int before = DealerBackend.requests.size();
		list.findViewById(R.id.btnRefresh).performClick();
		TestSupport.waitUntil(() -> list.newsListAdapter.getCount() == 2);
		assertTrue(DealerBackend.requests.get(before).contains("/biao/ydxw/"));

		AppConfig.networkEnabled = false;
		int requests = DealerBackend.requests.size();
		YouhuiList offline = Robolectric.buildActivity(YouhuiList.class).setup().get();
		offline.findViewById(R.id.btnRefresh).performClick();
		AppConfig.networkEnabled = true;
		assertEquals(2, offline.newsListAdapter.getCount());
		assertEquals("五一购车季", offline.newsListAdapter.newslist.get(0).getName());
		assertEquals(requests, DealerBackend.requests.size());
		offline.findViewById(R.id.btnRefresh).performClick();
		TestSupport.waitUntil(() -> DealerBackend.requests.size() > requests && !offline.dialog.isShowing());
		assertEquals(2, offline.newsListAdapter.getCount());

		shadowOf(offline.lvItem).performItemClick(1);
		Intent page = shadowOf(offline).getNextStartedActivity();
		assertEquals(YouhuiCon.class.getName(), page.getComponent().getClassName());
		assertEquals(2, page.getIntExtra("id", 0));
		assertEquals("夏季免费检测", page.getStringExtra("title"));
		assertEquals("2013-06-15", page.getStringExtra("riqi"));
	}

	/** The page opened from a row shows its title, date and that promotion's content as HTML. */
	@Test
	public void showsPromotionPage() throws InterruptedException {
		YouhuiList list = loaded();
		shadowOf(list.lvItem).performItemClick(0);
		YouhuiCon con = Robolectric.buildActivity(YouhuiCon.class, shadowOf(list).getNextStartedActivity()).create().get();
		WebView web = con.findViewById(R.id.web);
		Thread.sleep(500);
		assertNull("loaded off the main thread", shadowOf(web).getLastLoadDataWithBaseURL());
		TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("五一购车季", con.tvtitle.getText().toString());
		assertEquals("2013-05-01", con.tvriqi.getText().toString());
		assertEquals("<p>五一期间到店购车，<b>最高优惠2万元</b>，并赠送全年保养。</p>",
				shadowOf(web).getLastLoadDataWithBaseURL().data);
	}
}
