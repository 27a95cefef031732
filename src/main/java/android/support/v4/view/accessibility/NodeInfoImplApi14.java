package android.support.v4.view.accessibility;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 14 and 15: forwards to AccessibilityNodeInfo.
 */
class NodeInfoImplApi14 extends NodeInfoImplBase {

	private static AccessibilityNodeInfo info(Object node) {
		return (AccessibilityNodeInfo) node;
	}

	@Override
	public Object a(Object node) {
		return AccessibilityNodeInfo.obtain(info(node));
	}

	@Override
	public void l(Object node) {
		info(node).recycle();
	}

	@Override
	public void a(Object node, View view) {
		info(node).setSource(view);
	}

	@Override
	public void b(Object node, View view) {
		info(node).setParent(view);
	}

	@Override
	public void c(Object node, View view) {
		info(node).addChild(view);
	}

	@Override
	public void a(Object node, int action) {
		info(node).addAction(action);
	}

	@Override
	public int b(Object node) {
		return info(node).getActions();
	}

	@Override
	public void a(Object node, Rect bounds) {
		info(node).getBoundsInParent(bounds);
	}

	@Override
	public void b(Object node, Rect bounds) {
		info(node).setBoundsInScreen(bounds);
	}

	@Override
	public void c(Object node, Rect bounds) {
		info(node).setBoundsInParent(bounds);
	}

	@Override
	public void d(Object node, Rect bounds) {
		info(node).getBoundsInScreen(bounds);
	}

	@Override
	public boolean h(Object node) {
		return info(node).isEnabled();
	}

	@Override
	public void h(Object node, boolean enabled) {
		info(node).setEnabled(enabled);
	}

	@Override
	public boolean i(Object node) {
		return info(node).isFocusable();
	}

	@Override
	public void i(Object node, boolean focusable) {
		info(node).setFocusable(focusable);
	}

	@Override
	public boolean m(Object node) {
		return info(node).isFocused();
	}

	@Override
	public void g(Object node, boolean focused) {
		info(node).setFocused(focused);
	}

	@Override
	public boolean n(Object node) {
		return info(node).isClickable();
	}

	@Override
	public void a(Object node, boolean clickable) {
		info(node).setClickable(clickable);
	}

	@Override
	public boolean k(Object node) {
		return info(node).isLongClickable();
	}

	@Override
	public void e(Object node, boolean longClickable) {
		info(node).setLongClickable(longClickable);
	}

	@Override
	public boolean f(Object node) {
		return info(node).isSelected();
	}

	@Override
	public void b(Object node, boolean selected) {
		info(node).setSelected(selected);
	}

	@Override
	public void c(Object node, boolean checkable) {
		info(node).setCheckable(checkable);
	}

	@Override
	public void d(Object node, boolean checked) {
		info(node).setChecked(checked);
	}

	@Override
	public boolean g(Object node) {
		return info(node).isChecked();
	}

	@Override
	public CharSequence e(Object node) {
		return info(node).getClassName();
	}

	@Override
	public CharSequence c(Object node) {
		return info(node).getContentDescription();
	}

	@Override
	public CharSequence d(Object node) {
		return info(node).getText();
	}

	@Override
	public void c(Object node, CharSequence contentDescription) {
		info(node).setContentDescription(contentDescription);
	}

	@Override
	public void a(Object node, CharSequence className) {
		info(node).setClassName(className);
	}

	@Override
	public void b(Object node, CharSequence text) {
		info(node).setText(text);
	}
}
