/*
 * Fills in and submits each booking form: Dingche, Shijia, Zhihuan, Baoyang, Weixiu and Liuyan.
 * Each test checks the exact field map posted to the stub backend, which lastForm() reads as the
 * newest entry of DealerBackend.forms. The helpers act as a user would: pick() taps a row in the
 * spinner popup, drag() scrolls a date wheel with touch events, type() sets text, and submit()
 * presses the button and waits for the result dialog. Expected advisor codes, car ids and dates
 * follow from the positions picked, so changing a pick changes several posted values. Some tests
 * change AppConfig flags and cache files that later screens read.
 */
package com.evrador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.AppConfig;

import backend.DealerBackend;

import com.evrador.R;
import com.evrador.TestSupport;
import com.evrador.ui.widget.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11, 12, 13, 20, 21 and 22: the booking forms, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	/**
	 * Read once at class load. Expected dates count wheel positions from it, where year index 0 is
	 * this year.
	 */
	private static final int YEAR = LocalDate.now().getYear();

	@Before
	public void setUp() {
		// Every test starts online, so the screens fetch from the stub backend.
		TestSupport.online();
	}

	/** Dingche shows the car, an advisor is picked from the spinner's list, its date wheels write a clamped date, the call row dials, and a valid form posts add_zxdc and closes on 确定. */
	@Test
	public void dingchePostsOrder() {
		Dingche d = Robolectric.buildActivity(Dingche.class, new Intent().putExtra("cname", "新途锐")
				.putExtra("cxid", "xtr").putExtra("cid", "1")).setup().get();
		assertEquals("新途锐", text(d, R.id.tv_cc_carname));
		Spinner advisors = d.findViewById(R.id.spinner_cc_gw_name);
		// The advisor spinner lists AppConfig.names in order.
		assertEquals(Arrays.asList(AppConfig.names), items(advisors.getAdapter()));
		// Position 2 is the third advisor, which is posted below as guwen 3.
		pick(advisors, 2);
		assertEquals("孙丙", advisors.getSelectedItem());
		d.findViewById(R.id.iv_cc_call).performClick();
		Intent dial = shadowOf(d).getNextStartedActivity();
		// The call icon dials the same sales number as the contact page.
		assertEquals(Intent.ACTION_DIAL + " tel:075588886666", dial.getAction() + " " + dial.getDataString());
		AlertDialog dates = openDialog(d, R.id.tv_cc_getin);
		// Year index 1 (next year), month index 1 (February) and day index 30 (the 31st) ask for a
		// day past the month's end. The date falls back to February's last day, 28 or 29.
		drag(dates, R.id.year, 1);
		drag(dates, R.id.month, 1);
		drag(dates, R.id.day, 30);
		// Dates are written without zero padding, for example next year followed by -2-28.
		String feb = (YEAR + 1) + "-2-" + YearMonth.of(YEAR + 1, 2).lengthOfMonth();
		assertEquals(feb, text(d, R.id.tv_cc_getin));
		type(d, R.id.et_cc_name, "张三");
		type(d, R.id.et_cc_dianhua, "13800138000");
		submit(d, R.id.btn_ding_tijiao);
		assertEquals(map("_path", "add_zxdc", "real_name", "张三", "tel", "13800138000", "email", "", "yg_time", feb,
				"dd_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "guwen", "3", "cx_ids", "xtr", "site_id", "1"), lastForm());
		confirmSuccess(d, "您的信息已经提交,稍后我们的客服人员将与您取得联系!");
	}

	/** Shijia's date wheels start on today (next year gives the same day then), keep the day within April, and a valid form posts add_yysj. */
	@Test
	public void shijiaPostsTestDrive() {
		// Here cid is passed as an int, not as a String.
		Shijia s = Robolectric.buildActivity(Shijia.class, new Intent().putExtra("cname", "高尔夫").putExtra("cid", 2)
				.putExtra("cxid", "gef")).setup().get();
		assertEquals("高尔夫", text(s, R.id.tv_carname));
		AlertDialog dates = openDialog(s, R.id.et_yytime);
		// Moving only the year wheel one step keeps today's month and day, which shows the wheels
		// start on today.
		drag(dates, R.id.wv_year, 1);
		LocalDate next = LocalDate.now().plusYears(1);
		assertEquals(next.getYear() + "-" + next.getMonthValue() + "-" + next.getDayOfMonth(), text(s, R.id.et_yytime));
		// Then year index 2, month index 3 (April) and day index 30 (the 31st). April has 30 days,
		// so the date becomes the 30th two years on.
		drag(dates, R.id.wv_year, 2);
		drag(dates, R.id.wv_month, 3);
		drag(dates, R.id.wv_day, 30);
		type(s, R.id.et_name, "张三");
		type(s, R.id.et_dianhua, "13800138000");
		submit(s, R.id.btn_bao);
		assertEquals(map("_path", "add_yysj", "name", "张三", "tel", "13800138000", "email", "", "cx_ids", "gef",
				"sc_time", (YEAR + 2) + "-4-30", "site_id", "1"), lastForm());
	}

	/** The trade-in row of the third car opens Zhihuan with 帕萨特 preselected; it posts add_zhcx with that car's site_cx. */
	@Test
	public void zhihuanPostsTradeIn() {
		Chezhan list = cars();
		// Position 2 is the third car, 帕萨特, whose cxid pst is posted as cat_cxgl.
		shadowOf((ListView) list.findViewById(R.id.Chezhan_Item_List)).performItemClick(2);
		// Each screen is built from the intent the previous one started, so the extras are passed
		// along exactly as in the app.
		ChezhanDetails details = Robolectric.buildActivity(ChezhanDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
		details.findViewById(R.id.Chezhan_Details_RelativeLayout_Sel8).performClick();
		Zhihuan z = Robolectric.buildActivity(Zhihuan.class, shadowOf(details).getNextStartedActivity()).setup().get();
		assertEquals("帕萨特", ((Spinner) z.findViewById(R.id.sCartype)).getSelectedItem());
		type(z, R.id.etName, "张三");
		type(z, R.id.etDianhua, "13800138000");
		type(z, R.id.etcartype, "捷达");
		type(z, R.id.etMiaoshu, "九成新");
		submit(z, R.id.btnRefresh);
		assertEquals(map("_path", "add_zhcx", "name", "张三", "tel", "13800138000", "mycx", "捷达", "cat_cxgl", "pst",
				"consult", "九成新", "site_id", "1"), lastForm());
	}

	/** Baoyang lists cars, years, engines and the fetched advisors, dials, writes the wheel date and posts add_yyby. */
	@Test
	public void baoyangPostsMaintenance() {
		// Loads the car list first, so Baoyang's car spinner can show those three cars.
		cars();
		Baoyang b = Robolectric.buildActivity(Baoyang.class).setup().get();
		// The advisors are fetched from the backend, so the test waits until two are present.
		TestSupport.waitUntil(() -> b.sGuwen.getCount() == 2);
		assertEquals(Arrays.asList("王明", "李娜"), items(b.sGuwen.getAdapter()));
		assertEquals(Arrays.asList("新途锐", "高尔夫", "帕萨特"), items(b.sCartype.getAdapter()));
		assertEquals(Arrays.asList(AppConfig.modelYears), items(b.sNiankuan.getAdapter()));
		assertEquals(Arrays.asList(AppConfig.engineVersions), items(b.sPailiang.getAdapter()));
		b.findViewById(R.id.llBaoyangCall).performClick();
		assertEquals("tel:075588886666", shadowOf(b).getNextStartedActivity().getDataString());
		AlertDialog dates = openDialog(b, R.id.etByYytime);
		// Year index 1, month index 4 (May) and day index 9 (the 10th) give next year's 5-10. It
		// is posted as time, while date stays empty.
		drag(dates, R.id.year, 1);
		drag(dates, R.id.month, 4);
		drag(dates, R.id.day, 9);
		// Passing false for animate makes each selection take effect at once. Position 1 is 高尔夫
		// (cx_id gef), niankuan 2 is 2007, pailiang 3 is 2.0, and advisor 1 posts guwen 2.
		b.sCartype.setSelection(1, false);
		b.sNiankuan.setSelection(2, false);
		b.sPailiang.setSelection(3, false);
		b.sGuwen.setSelection(1, false);
		// ids and values are parallel: etBaoyangGonglicishu's 3 posts as w_num and
		// etBaoyangMiaoshu's 30000 as gongli.
		int[] ids = { R.id.etBaoyangName, R.id.etBaoyangDianhua, R.id.etByEmail, R.id.etByVin, R.id.etByChepai,
				R.id.etBaoyangName2, R.id.etBaoyangDianhua2, R.id.etBaoyangGonglicishu, R.id.etBaoyangMiaoshu };
		String[] values = { "张三", "13800138000", "a@b.cn", "V1", "粤B1", "李四", "13900139000", "3", "30000" };
		for (int i = 0; i < ids.length; i++) {
			type(b, ids[i], values[i]);
		}
		submit(b, R.id.btnTijiao);
		assertEquals(map("_path", "add_yyby", "real_name", "张三", "tel", "13800138000", "email", "a@b.cn", "cx_id", "gef",
				"vin", "V1", "niankuan", "2007", "pailiang", "2.0", "chepai", "粤B1", "lianxiren", "李四", "lianxidianhua", "13900139000",
				"guwen", "2", "w_num", "3", "gongli", "30000", "site_id", "1", "date", "", "time", (YEAR + 1) + "-5-10"), lastForm());
	}

	/** Weixiu's date dialog writes btDatetime (February 31st of this year kept to the month's last day) and 提交 posts add_yywx. */
	@Test
	public void weixiuPostsRepair() {
		cars();
		Weixiu w = Robolectric.buildActivity(Weixiu.class).setup().get();
		TestSupport.waitUntil(() -> w.sGuwen.getCount() == 2);
		AlertDialog dates = openDialog(w, R.id.btDatetime);
		// Only month and day move: index 1 is February and index 30 is the 31st, so this year's
		// last February day is expected.
		drag(dates, R.id.month, 1);
		drag(dates, R.id.day, 30);
		w.sGuwen.setSelection(1, false);
		type(w, R.id.name1, "张三");
		type(w, R.id.dianhua1, "13800138000");
		submit(w, R.id.wancheng1);
		// Untouched spinners post their first entries (cx_id xtr, niankuan 2005, pailiang 1.4),
		// and empty fields post empty strings.
		assertEquals(map("_path", "add_yywx", "real_name", "张三", "tel", "13800138000", "email", "", "cx_id", "xtr", "vin", "",
				"niankuan", "2005", "pailiang", "1.4", "chepai", "", "lianxiren", "", "lianxidianhua", "", "guwen", "2", "w_num", "",
				"gongli", "", "site_id", "1", "date", "", "time", YEAR + "-2-" + YearMonth.of(YEAR, 2).lengthOfMonth()), lastForm());
	}

	/** Liuyan posts add_msg and its success dialog closes the screen. */
	@Test
	public void liuyanPostsMessage() {
		Liuyan l = Robolectric.buildActivity(Liuyan.class).setup().get();
		type(l, R.id.et_ly_name, "张三");
		type(l, R.id.et_ly_mobile, "0755-88886666");
		type(l, R.id.et_ly_email, "a@b.cn");
		type(l, R.id.et_ly_msg, "请回电");
		submit(l, R.id.btn_ding_tijiao);
		assertEquals(map("_path", "add_msg", "author", "张三", "mail", "a@b.cn", "phone", "0755-88886666", "content", "请回电",
				"site_id", "1"), lastForm());
		confirmSuccess(l, "您的留言已经提交,稍后我们的客服人员将回复您!");
	}

	/** Jobs 11 and 22: 提交 toasts the first missing or malformed field (name, phone, message, phone format) and posts nothing. */
	@Test
	public void formsToastFirstBadField() {
		// Remembers how many forms were posted, so the end can prove none was added.
		int posted = DealerBackend.forms.size();
		Dingche d = Robolectric.buildActivity(Dingche.class, new Intent().putExtra("cname", "新途锐")
				.putExtra("cxid", "xtr").putExtra("cid", "1")).setup().get();
		View submit = d.findViewById(R.id.btn_ding_tijiao);
		submit.performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(d, R.id.et_cc_name, "张三");
		submit.performClick();
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		// Eight digits fail the phone format check.
		type(d, R.id.et_cc_dianhua, "12345678");
		submit.performClick();
		assertEquals("手机(电话)格式不正确", ShadowToast.getTextOfLatestToast());
		// A Liuyan form with a name and phone but no message stops at the message check.
		Liuyan l = Robolectric.buildActivity(Liuyan.class).setup().get();
		type(l, R.id.et_ly_name, "张三");
		type(l, R.id.et_ly_mobile, "13800138000");
		l.findViewById(R.id.btn_ding_tijiao).performClick();
		assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(posted, DealerBackend.forms.size());
	}

	/** Jobs 20 and 21: offline, the spinner holds the cached advisors without a request and 提交 posts the picked one's code; with no cache, 店内指定 and guwen 0. */
	@Test
	public void advisorsOffline() {
		cars();
		// An online Baoyang fetches the two advisors first, which leaves them cached for the
		// offline screens.
		Baoyang online = Robolectric.buildActivity(Baoyang.class).setup().get();
		TestSupport.waitUntil(() -> online.sGuwen.getCount() == 2);
		AppConfig.networkEnabled = false;
		// The advisor request count is taken after going offline, to show that no screen below
		// requests advisors.
		long requests = DealerBackend.requests.stream().filter(r -> r.contains("/biao/guwen/")).count();
		Baoyang cached = Robolectric.buildActivity(Baoyang.class).setup().get();
		// items(Spinner) returns only what the spinner reports, not everything its adapter holds.
		assertEquals(Arrays.asList("王明", "李娜"), items(cached.sGuwen));
		pick(cached.sGuwen, 1);
		// Picking row 1 of the cached list posts guwen 2, the same as online.
		assertEquals("add_yyby 2", submitAdvisor(cached, R.id.etBaoyangName, R.id.etBaoyangDianhua, R.id.btnTijiao));
		// Without guwens.xml, the next screens fall back to a single default entry, which is
		// posted as 0.
		assertTrue(new File(AppConfig.cacheRootDir + "guwens.xml").delete());
		Baoyang none = Robolectric.buildActivity(Baoyang.class).setup().get();
		assertEquals(Arrays.asList("店内指定"), items(none.sGuwen));
		assertEquals("add_yyby 0", submitAdvisor(none, R.id.etBaoyangName, R.id.etBaoyangDianhua, R.id.btnTijiao));
		Weixiu w = Robolectric.buildActivity(Weixiu.class).setup().get();
		assertEquals(Arrays.asList("店内指定"), items(w.sGuwen));
		assertEquals("add_yywx 0", submitAdvisor(w, R.id.name1, R.id.dianhua1, R.id.wancheng1));
		assertEquals(requests, DealerBackend.requests.stream().filter(r -> r.contains("/biao/guwen/")).count());
		// Switches the network flag back on.
		AppConfig.networkEnabled = true;
	}

	/** Jobs 13, 20 and 21 on a phone with no storage: no car list and no advisors are cached, yet each form posts, with no car and advisor 0. */
	@Test
	public void formsPostWithoutCache() {
		// Turns disk caching off and clears the cache root, so neither the car list nor the
		// advisors can be cached.
		AppConfig.cacheToDisk = false;
		AppConfig.cacheRootDir = "";
		Baoyang b = Robolectric.buildActivity(Baoyang.class).setup().get();
		// Even online, the advisor spinner ends up with only the default entry.
		TestSupport.waitUntil(() -> b.sGuwen.getCount() == 1);
		assertEquals(Arrays.asList("店内指定"), items(b.sGuwen));
		assertEquals("add_yyby 0", submitAdvisor(b, R.id.etBaoyangName, R.id.etBaoyangDianhua, R.id.btnTijiao));
		// With no car list, cx_id is posted empty.
		assertEquals("", lastForm().get("cx_id"));
		Weixiu w = Robolectric.buildActivity(Weixiu.class).setup().get();
		TestSupport.waitUntil(() -> w.sGuwen.getCount() == 1);
		assertEquals("add_yywx 0", submitAdvisor(w, R.id.name1, R.id.dianhua1, R.id.wancheng1));
		assertEquals("", lastForm().get("cx_id"));
		// Zhihuan told to preselect position 2 finds no car and posts an empty cat_cxgl.
		Zhihuan z = Robolectric.buildActivity(Zhihuan.class, new Intent().putExtra("sel", 2)).setup().get();
		submitAdvisor(z, R.id.etName, R.id.etDianhua, R.id.btnRefresh);
		assertEquals("", lastForm().get("cat_cxgl"));
	}

	/** DateScrollListener keeps the day within the month: February 31st of this year gives its last day, April 31st two years on gives the 30th. */
	@Test
	public void dateScrollListenerClampsDay() {
		Baoyang b = Robolectric.buildActivity(Baoyang.class).setup().get();
		// findDateView returns the wheel layout, and a listener built on its wheels writes into
		// b.etyytime.
		View v = b.findDateView();
		WheelView year = v.findViewById(R.id.year), month = v.findViewById(R.id.month), day = v.findViewById(R.id.day);
		DateScrollListener listener = new DateScrollListener(b, year, month, day);
		int feb = YearMonth.of(YEAR, 2).lengthOfMonth();
		// Each case holds the year index, the month index and the day index expected after the day
		// is kept within the month. feb - 1 is the index of February's last day, for example 27 in
		// a 28-day year.
		int[][] cases = { { 0, 1, feb - 1 }, { 2, 3, 29 } };
		String[] expected = { YEAR + "-2-" + feb, (YEAR + 2) + "-4-30" };
		for (int i = 0; i < cases.length; i++) {
			year.setCurrentItem(cases[i][0]);
			month.setCurrentItem(cases[i][1]);
			day.setCurrentItem(30);
			// Calls the listener directly, as a finished scroll of the day wheel would.
			listener.onScrollingFinished(day);
			assertEquals(expected[i], b.etyytime.getText().toString());
			assertEquals(cases[i][2], day.getCurrentItem());
		}
	}

	private static Chezhan cars() {
		// Builds the list screen with no extras and waits for its three cars, so later forms can
		// use them.
		Chezhan list = Robolectric.buildActivity(Chezhan.class).setup().get();
		TestSupport.waitUntil(() -> list.carListAdapter.getCount() == 3);
		return list;
	}

	/** Opens the spinner's list and taps the row at position, as a user does. */
	private static void pick(Spinner spinner, int position) {
		spinner.performClick();
		// The popup opened by the click is the newest ListPopupWindow that Robolectric recorded.
		ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		// Passes the row's view, position and id, as a real tap would.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		TestSupport.waitUntil(() -> spinner.getSelectedItemPosition() == position);
	}

	/** Types a valid name and phone, presses submit, and tells the posted form's path and advisor code. */
	private static String submitAdvisor(Activity a, int name, int phone, int submit) {
		type(a, name, "张三");
		type(a, phone, "13800138000");
		submit(a, submit);
		// Reads the newest posted form. guwen is the advisor code.
		return lastForm().get("_path") + " " + lastForm().get("guwen");
	}

	private static AlertDialog openDialog(Activity a, int field) {
		// Tapping the date field opens the wheel dialog, which is then the newest AlertDialog.
		a.findViewById(field).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Drags the wheel to the item at index, as a finger does. */
	private static void drag(AlertDialog dialog, int id, int index) {
		WheelView wheel = dialog.findViewById(id);
		// items is the number of rows to move. One row is a fifth of the wheel's height, or 40dp
		// before layout. Example: from 0 to 1 at density 1 with no height gives h = 40, so the
		// finger moves from y 400 to 360, one row up.
		int items = index - wheel.getCurrentItem();
		int h = wheel.getHeight() > 0 ? wheel.getHeight() / 5 : Math.round(40 * wheel.getResources().getDisplayMetrics().density);
		long t = SystemClock.uptimeMillis();
		float y = 400 - items * h;
		// All three events share one time and one x, and only y changes between down and move.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Presses submit and waits for the result dialog, which the post (off the main thread) only brings once the looper runs. */
	private static void submit(Activity a, int id) {
		// Keeps the dialog shown before the click, so the new result dialog can be told apart from
		// it.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(id).performClick();
		// No dialog may appear during the click itself, which shows the post does not run on the
		// main thread.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
	}

	private static void confirmSuccess(Activity a, String message) {
		AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
		// The success dialog's message is compared in full before its positive button is pressed.
		assertEquals(message, shadowOf(ok).getMessage().toString());
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pressing the positive button must finish the form screen.
		TestSupport.waitUntil(a::isFinishing);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static List<Object> items(Adapter adapter) {
		List<Object> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(adapter.getItem(i));
		}
		return out;
	}

	/** What the spinner itself shows: as many of its adapter's items as it has been told of. */
	private static List<Object> items(Spinner spinner) {
		// Cuts the adapter's items to the spinner's own count.
		return items(spinner.getAdapter()).subList(0, spinner.getCount());
	}

	private static Map<String, String> map(String... kv) {
		// Builds a map from alternating key and value strings.
		Map<String, String> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, String> lastForm() {
		// The newest posted form. Throws if nothing was posted yet.
		return DealerBackend.forms.get(DealerBackend.forms.size() - 1);
	}
}
