package com.evrador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The services list. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	/** Six rows with icons; the first three open their forms, the next two toast, the last shows the version. */
	@Test
	public void serviceRows() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals(6, more.lvMore.getAdapter().getCount());
		String[] names = { "预约保养", "预约维修", "在线留言", "检查更新", "软件反馈", "关于我们" };
		int[] icons = { R.drawable.icon_baoyang, R.drawable.icon_weixiu, R.drawable.icon_liuyan,
				R.drawable.icon_jiancha, R.drawable.icon_fankui, R.drawable.icon_us };
		for (int i = 0; i < 6; i++) {
			View row = more.lvMore.getAdapter().getView(i, null, more.lvMore);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_gengduo_item)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_gengduo_item)).getDrawable()).getCreatedFromResId());
		}
		Class<?>[] forms = { Baoyang.class, Weixiu.class, Liuyan.class };
		for (int i = 0; i < 3; i++) {
			shadowOf(more.lvMore).performItemClick(i);
			assertEquals(forms[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
		shadowOf(more.lvMore).performItemClick(3);
		assertEquals("此版本不提供检查更新服务", ShadowToast.getTextOfLatestToast());
		shadowOf(more.lvMore).performItemClick(4);
		assertEquals("此版本不提供软件反馈服务", ShadowToast.getTextOfLatestToast());
		shadowOf(more.lvMore).performItemClick(5);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本信息", shadowOf(about).getTitle().toString());
		String info = ((TextView) shadowOf(about).getView()).getText().toString();
		assertTrue(info, info.startsWith(more.getString(R.string.app_name) + "(for Phone)1.0"));
	}
}
