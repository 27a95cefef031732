package android.support.v4.view.accessibility;

import android.graphics.Rect;
import android.view.View;

/**
 * Before API 14 there is no node info object: getters give null, 0 or false, setters do nothing.
 */
class NodeInfoImplBase implements NodeInfoImpl {

	@Override
	public Object a(Object node) {
		return null;
	}

	@Override
	public void l(Object node) {
	}

	@Override
	public void a(Object node, View view) {
	}

	@Override
	public void b(Object node, View view) {
	}

	@Override
	public void c(Object node, View view) {
	}

	@Override
	public void a(Object node, int action) {
	}

	@Override
	public int b(Object node) {
		return 0;
	}

	@Override
	public void a(Object node, Rect bounds) {
	}

	@Override
	public void b(Object node, Rect bounds) {
	}

	@Override
	public void c(Object node, Rect bounds) {
	}

	@Override
	public void d(Object node, Rect bounds) {
	}

	@Override
	public boolean h(Object node) {
		return false;
	}

	@Override
	public void h(Object node, boolean enabled) {
	}

	@Override
	public boolean i(Object node) {
		return false;
	}

	@Override
	public void i(Object node, boolean focusable) {
	}

	@Override
	public boolean m(Object node) {
		return false;
	}

	@Override
	public void g(Object node, boolean focused) {
	}

	@Override
	public boolean n(Object node) {
		return false;
	}

	@Override
	public void a(Object node, boolean clickable) {
	}

	@Override
	public boolean k(Object node) {
		return false;
	}

	@Override
	public void e(Object node, boolean longClickable) {
	}

	@Override
	public boolean f(Object node) {
		return false;
	}

	@Override
	public void b(Object node, boolean selected) {
	}

	@Override
	public boolean j(Object node) {
		return false;
	}

	@Override
	public void f(Object node, boolean visibleToUser) {
	}

	@Override
	public void c(Object node, boolean checkable) {
	}

	@Override
	public void d(Object node, boolean checked) {
	}

	@Override
	public boolean g(Object node) {
		return false;
	}

	@Override
	public CharSequence e(Object node) {
		return null;
	}

	@Override
	public CharSequence c(Object node) {
		return null;
	}

	@Override
	public CharSequence d(Object node) {
		return null;
	}

	@Override
	public void c(Object node, CharSequence contentDescription) {
	}

	@Override
	public void a(Object node, CharSequence className) {
	}

	@Override
	public void b(Object node, CharSequence text) {
	}
}
