package android.support.v4.view.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the holder sets and reads a wrapped node through the SDK 35 implementation, and its copy carries the values. */
@RunWith(RobolectricTestRunner.class)
public class NodeInfoHolderTest {

	@Test
	public void setsReadsAndCopiesTheWrappedNode() {
		NodeInfoHolder holder = new NodeInfoHolder(AccessibilityNodeInfo.obtain());
		holder.c(true);
		holder.d(true);
		holder.e(true);
		holder.f(true);
		holder.g(true);
		holder.h(true);
		holder.i(true);
		holder.b(true);
		holder.a(AccessibilityNodeInfo.ACTION_CLICK);
		holder.a((CharSequence) "描述");
		holder.b((CharSequence) "android.widget.Button");
		holder.c((CharSequence) "文字");
		holder.b(new Rect(1, 2, 3, 4));
		holder.c(new Rect(5, 6, 7, 8));

		NodeInfoHolder copy = NodeInfoHolder.a(holder);
		assertNotSame(holder.a(), copy.a());
		for (NodeInfoHolder h : new NodeInfoHolder[] { holder, copy }) {
			assertTrue(h.c() && h.d() && h.e() && h.f() && h.g() && h.h() && h.i() && h.j());
			assertEquals(AccessibilityNodeInfo.ACTION_CLICK, h.b() & AccessibilityNodeInfo.ACTION_CLICK);
			assertEquals("描述", h.l().toString());
			assertEquals("android.widget.Button", h.k().toString());
			assertEquals("文字", h.m().toString());
			Rect parent = new Rect();
			Rect screen = new Rect();
			h.a(parent);
			h.d(screen);
			assertEquals(new Rect(1, 2, 3, 4), parent);
			assertEquals(new Rect(5, 6, 7, 8), screen);
		}
	}
}
