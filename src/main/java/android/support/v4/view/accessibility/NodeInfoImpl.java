package android.support.v4.view.accessibility;

import android.graphics.Rect;
import android.view.View;

/**
 * Operations the holder hands to the platform node info object. Each takes the wrapped node.
 */
interface NodeInfoImpl {

	/** Copy of the node. */
	Object a(Object node);

	/** Recycle the node. */
	void l(Object node);

	/** Rebind the node to the view (source). */
	void a(Object node, View view);

	/** Set the view as the node's parent. */
	void b(Object node, View view);

	/** Add the view as a child of the node. */
	void c(Object node, View view);

	/** Add an action. */
	void a(Object node, int action);

	/** Action bits. */
	int b(Object node);

	/** Read bounds in parent. */
	void a(Object node, Rect bounds);

	/** Set bounds in screen. */
	void b(Object node, Rect bounds);

	/** Set bounds in parent. */
	void c(Object node, Rect bounds);

	/** Read bounds in screen. */
	void d(Object node, Rect bounds);

	/** Enabled. */
	boolean h(Object node);

	void h(Object node, boolean enabled);

	/** Focusable. */
	boolean i(Object node);

	void i(Object node, boolean focusable);

	/** Focused. */
	boolean m(Object node);

	void g(Object node, boolean focused);

	/** Clickable. */
	boolean n(Object node);

	void a(Object node, boolean clickable);

	/** Long-clickable. */
	boolean k(Object node);

	void e(Object node, boolean longClickable);

	/** Selected. */
	boolean f(Object node);

	void b(Object node, boolean selected);

	/** Visible to user. */
	boolean j(Object node);

	void f(Object node, boolean visibleToUser);

	/** Set checkable. */
	void c(Object node, boolean checkable);

	/** Checked. */
	void d(Object node, boolean checked);

	boolean g(Object node);

	/** Class name. */
	CharSequence e(Object node);

	/** Content description. */
	CharSequence c(Object node);

	/** Text. */
	CharSequence d(Object node);

	/** Set content description. */
	void c(Object node, CharSequence contentDescription);

	/** Set class name. */
	void a(Object node, CharSequence className);

	/** Set text. */
	void b(Object node, CharSequence text);
}
