/*
 * Acts both as the whole implementation where no platform node exists and as the superclass that
 * NodeInfoImplApi14 overrides one method at a time. Any operation that a subclass leaves alone
 * keeps this inert behaviour. Example: visible-to-user stays inert until NodeInfoImplApi16.
 */
package android.support.v4.view.accessibility;

import android.graphics.Rect;
import android.view.View;

/**
 * Before API 14 there is no node info object: getters give null, 0 or false, setters do nothing.
 */
class NodeInfoImplBase implements NodeInfoImpl {

	@Override
	public Object obtain(Object node) {
		// Returns null rather than a copy, so callers must allow for a null result; nothing is
		// allocated here.
		return null;
	}

	@Override
	public void recycle(Object node) {
	}

	@Override
	public void setSource(Object node, View view) {
	}

	@Override
	public void setParent(Object node, View view) {
	}

	@Override
	public void addChild(Object node, View view) {
	}

	@Override
	public void addAction(Object node, int action) {
	}

	@Override
	public int getActions(Object node) {
		// No action bit is ever reported, so a mask test such as getActions() & ACTION_CLICK
		// always gives 0.
		return 0;
	}

	/**
	 * Leaves the caller's Rect as it was. For example, an empty new Rect stays at 0, 0, 0, 0.
	 */
	@Override
	public void getBoundsInParent(Object node, Rect bounds) {
	}

	@Override
	public void setBoundsInScreen(Object node, Rect bounds) {
	}

	@Override
	public void setBoundsInParent(Object node, Rect bounds) {
	}

	@Override
	public void getBoundsInScreen(Object node, Rect bounds) {
	}

	@Override
	public boolean isEnabled(Object node) {
		return false;
	}

	@Override
	public void setEnabled(Object node, boolean enabled) {
	}

	@Override
	public boolean isFocusable(Object node) {
		return false;
	}

	@Override
	public void setFocusable(Object node, boolean focusable) {
	}

	@Override
	public boolean isFocused(Object node) {
		return false;
	}

	@Override
	public void setFocused(Object node, boolean focused) {
	}

	@Override
	public boolean isClickable(Object node) {
		return false;
	}

	@Override
	public void setClickable(Object node, boolean clickable) {
	}

	@Override
	public boolean isLongClickable(Object node) {
		return false;
	}

	@Override
	public void setLongClickable(Object node, boolean longClickable) {
	}

	@Override
	public boolean isSelected(Object node) {
		return false;
	}

	@Override
	public void setSelected(Object node, boolean selected) {
	}

	/**
	 * Only NodeInfoImplApi16 overrides this method, so it is the answer on every level below that
	 * one.
	 */
	@Override
	public boolean isVisibleToUser(Object node) {
		return false;
	}

	@Override
	public void setVisibleToUser(Object node, boolean visibleToUser) {
	}

	@Override
	public void setCheckable(Object node, boolean checkable) {
	}

	@Override
	public void setChecked(Object node, boolean checked) {
	}

	@Override
	public boolean isChecked(Object node) {
		return false;
	}

	/**
	 * Returns null, not an empty string. A caller that calls toString on the result, as the holder
	 * test does, needs a node from a higher level.
	 */
	@Override
	public CharSequence getClassName(Object node) {
		return null;
	}

	@Override
	public CharSequence getContentDescription(Object node) {
		return null;
	}

	@Override
	public CharSequence getText(Object node) {
		return null;
	}

	@Override
	public void setContentDescription(Object node, CharSequence contentDescription) {
	}

	@Override
	public void setClassName(Object node, CharSequence className) {
	}

	@Override
	public void setText(Object node, CharSequence text) {
	}
}
