/*
 * Implements each operation by casting the node to AccessibilityNodeInfo and calling the method of
 * the same name on it, returning its result unchanged. It does not override isVisibleToUser or
 * setVisibleToUser, so at this level that pair keeps the NodeInfoImplBase behaviour. A non-null
 * node of any other type fails every method here with ClassCastException.
 */
package android.support.v4.view.accessibility;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 14 and 15: forwards to AccessibilityNodeInfo.
 */
class NodeInfoImplApi14 extends NodeInfoImplBase {

	/**
	 * This is the single cast that every method uses. A null node passes through it unchanged as
	 * null.
	 */
	private static AccessibilityNodeInfo info(Object node) {
		return (AccessibilityNodeInfo) node;
	}

	@Override
	public Object obtain(Object node) {
		// Returns a new node carrying the wrapped node's values, not the same object. The holder
		// test checks this with assertNotSame and then by reading every value back from the copy.
		return AccessibilityNodeInfo.obtain(info(node));
	}

	@Override
	public void recycle(Object node) {
		// Returns the node to the platform's pool, and the caller must not use it afterward. A
		// copy made earlier by obtain is a separate object.
		info(node).recycle();
	}

	@Override
	public void setSource(Object node, View view) {
		info(node).setSource(view);
	}

	@Override
	public void setParent(Object node, View view) {
		info(node).setParent(view);
	}

	@Override
	public void addChild(Object node, View view) {
		info(node).addChild(view);
	}

	@Override
	public void addAction(Object node, int action) {
		// Adds one action bit to the set that getActions returns. Callers test for a single action
		// with a mask, as the holder test does with ACTION_CLICK.
		info(node).addAction(action);
	}

	@Override
	public int getActions(Object node) {
		return info(node).getActions();
	}

	@Override
	public void getBoundsInParent(Object node, Rect bounds) {
		// Writes into the caller's Rect instead of returning a new one. The caller supplies the
		// Rect and keeps it; the test passes an empty Rect and compares it afterward.
		info(node).getBoundsInParent(bounds);
	}

	@Override
	public void setBoundsInScreen(Object node, Rect bounds) {
		info(node).setBoundsInScreen(bounds);
	}

	@Override
	public void setBoundsInParent(Object node, Rect bounds) {
		info(node).setBoundsInParent(bounds);
	}

	@Override
	public void getBoundsInScreen(Object node, Rect bounds) {
		info(node).getBoundsInScreen(bounds);
	}

	@Override
	public boolean isEnabled(Object node) {
		return info(node).isEnabled();
	}

	@Override
	public void setEnabled(Object node, boolean enabled) {
		info(node).setEnabled(enabled);
	}

	@Override
	public boolean isFocusable(Object node) {
		return info(node).isFocusable();
	}

	@Override
	public void setFocusable(Object node, boolean focusable) {
		info(node).setFocusable(focusable);
	}

	@Override
	public boolean isFocused(Object node) {
		return info(node).isFocused();
	}

	@Override
	public void setFocused(Object node, boolean focused) {
		info(node).setFocused(focused);
	}

	@Override
	public boolean isClickable(Object node) {
		return info(node).isClickable();
	}

	@Override
	public void setClickable(Object node, boolean clickable) {
		info(node).setClickable(clickable);
	}

	@Override
	public boolean isLongClickable(Object node) {
		return info(node).isLongClickable();
	}

	@Override
	public void setLongClickable(Object node, boolean longClickable) {
		info(node).setLongClickable(longClickable);
	}

	@Override
	public boolean isSelected(Object node) {
		return info(node).isSelected();
	}

	@Override
	public void setSelected(Object node, boolean selected) {
		info(node).setSelected(selected);
	}

	@Override
	public void setCheckable(Object node, boolean checkable) {
		info(node).setCheckable(checkable);
	}

	/**
	 * Stores the checked state on its own. Nothing here ties it to the value given to
	 * setCheckable.
	 */
	@Override
	public void setChecked(Object node, boolean checked) {
		info(node).setChecked(checked);
	}

	@Override
	public boolean isChecked(Object node) {
		return info(node).isChecked();
	}

	@Override
	public CharSequence getClassName(Object node) {
		return info(node).getClassName();
	}

	@Override
	public CharSequence getContentDescription(Object node) {
		return info(node).getContentDescription();
	}

	@Override
	public CharSequence getText(Object node) {
		return info(node).getText();
	}

	@Override
	public void setContentDescription(Object node, CharSequence contentDescription) {
		info(node).setContentDescription(contentDescription);
	}

	@Override
	public void setClassName(Object node, CharSequence className) {
		info(node).setClassName(className);
	}

	@Override
	public void setText(Object node, CharSequence text) {
		info(node).setText(text);
	}
}
