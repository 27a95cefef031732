package com.evrador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evrador.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The phone and e-mail format rules of the message form. */
@RunWith(RobolectricTestRunner.class)
public class LiuyanRulesTest {

	/** Mobiles and landlines with an area code pass, short numbers and addresses without a domain do not. */
	@Test
	public void phoneAndEmailFormats() {
		assertTrue(Liuyan.getMobile("13812345678"));
		assertTrue(Liuyan.getMobile("0755-1234567"));
		assertFalse(Liuyan.getMobile("12345"));
		assertTrue(Liuyan.getEmail("ab@b.com"));
		assertFalse(Liuyan.getEmail("a@b"));
	}

	/** A phone the form's check lets through but the server refuses ("false") shows the failure dialog. */
	@Test
	public void refusedFormShowsFailure() {
		TestSupport.online();
		Liuyan form = Robolectric.buildActivity(Liuyan.class).setup().get();
		((EditText) form.findViewById(R.id.et_ly_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_ly_mobile)).setText("电话13812345678");
		((EditText) form.findViewById(R.id.et_ly_msg)).setText("你好");
		form.findViewById(R.id.btn_ding_tijiao).performClick();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("遇到未知错误,提交失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(form.isFinishing());
	}
}
