/*
 * Checks the contact page and the two pages built on bundled HTML. The contact rows start dial,
 * mail and map screens, and the profile and address screens load files from the app's assets. None
 * of these tests touches the stub backend or the network state.
 */
package com.evrador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 16, 17 and 18: contact, company profile and address pages. */
@RunWith(RobolectricTestRunner.class)
public class ContactPagesTest {

	/** The sales and service rows dial, the e-mail row mails, the address row opens the map. */
	@Test
	public void contactRows() {
		LianxiUs page = Robolectric.buildActivity(LianxiUs.class).setup().get();
		page.findViewById(R.id.rl_lx_sale_no).performClick();
		Intent sale = shadowOf(page).getNextStartedActivity();
		// ACTION_DIAL opens the dialler with the number filled in rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, sale.getAction());
		assertEquals("tel:075588886666", sale.getDataString());
		page.findViewById(R.id.rl_lx_serv_no).performClick();
		assertEquals("tel:075588887777", shadowOf(page).getNextStartedActivity().getDataString());
		page.findViewById(R.id.rl_lx_email_no).performClick();
		Intent mail = shadowOf(page).getNextStartedActivity();
		// ACTION_SENDTO with a mailto URI is answered only by mail apps.
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:service@dealer.example", mail.getDataString());
		page.findViewById(R.id.rl_lx_address).performClick();
		assertEquals(Map_Google.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** The profile WebView loads the bundled page. */
	@Test
	public void companyProfile() {
		CompanyInfo page = Robolectric.buildActivity(CompanyInfo.class).setup().get();
		WebView web = page.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/companyinfo.html", shadowOf(web).getLastLoadedUrl());
	}

	/** The address WebView runs JavaScript on the bundled map page; back closes it. */
	@Test
	public void addressMap() {
		Map_Google page = Robolectric.buildActivity(Map_Google.class).setup().get();
		WebView web = page.findViewById(R.id.map);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("file:///android_asset/address.html", shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.btn_back).performClick();
		// The back button finishes the activity rather than starting another one.
		assertTrue(page.isFinishing());
	}
}
