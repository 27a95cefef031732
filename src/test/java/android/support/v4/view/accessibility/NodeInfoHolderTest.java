/*
 * Builds a holder around a fresh AccessibilityNodeInfo, then sets every flag, one action, three
 * texts and both bounds through it. It then makes a copy with NodeInfoHolder.obtain. The loop runs
 * the same checks on the original and on the copy, so the test fails if a setter did not pass a
 * value on or if the copy dropped one.
 */
package android.support.v4.view.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The holder sets and reads a wrapped node through the SDK 35 implementation, and its copy carries the values. */
@RunWith(RobolectricTestRunner.class)
public class NodeInfoHolderTest {

	@Test
	public void setsReadsAndCopiesTheWrappedNode() {
		NodeInfoHolder holder = new NodeInfoHolder(AccessibilityNodeInfo.obtain());
		holder.setEnabled(true);
		holder.setFocusable(true);
		holder.setFocused(true);
		holder.setClickable(true);
		holder.setLongClickable(true);
		holder.setSelected(true);
		holder.setVisibleToUser(true);
		holder.setChecked(true);
		holder.addAction(AccessibilityNodeInfo.ACTION_CLICK);
		holder.setContentDescription("描述");
		holder.setClassName("android.widget.Button");
		holder.setText("文字");
		holder.setBoundsInParent(new Rect(1, 2, 3, 4));
		holder.setBoundsInScreen(new Rect(5, 6, 7, 8));

		NodeInfoHolder copy = NodeInfoHolder.obtain(holder);
		// The copy must wrap a different platform node. That way, the loop's checks on the copy
		// show the values were carried over rather than shared.
		assertNotSame(holder.getInfo(), copy.getInfo());
		for (NodeInfoHolder h : new NodeInfoHolder[] { holder, copy }) {
			assertTrue(h.isEnabled() && h.isFocusable() && h.isFocused() && h.isClickable() && h.isLongClickable()
					&& h.isSelected() && h.isVisibleToUser() && h.isChecked());
			// Masks with ACTION_CLICK so that any other action bits the node reports do not affect
			// the check.
			assertEquals(AccessibilityNodeInfo.ACTION_CLICK, h.getActions() & AccessibilityNodeInfo.ACTION_CLICK);
			assertEquals("描述", h.getContentDescription().toString());
			assertEquals("android.widget.Button", h.getClassName().toString());
			assertEquals("文字", h.getText().toString());
			Rect parent = new Rect();
			Rect screen = new Rect();
			h.getBoundsInParent(parent);
			h.getBoundsInScreen(screen);
			assertEquals(new Rect(1, 2, 3, 4), parent);
			assertEquals(new Rect(5, 6, 7, 8), screen);
		}
	}
}
