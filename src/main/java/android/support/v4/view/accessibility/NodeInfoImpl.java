/*
 * Declares each node-info operation as a call that takes the node as its first argument, so the
 * implementations hold no per-node state; none of the shown ones has a field. Nodes are typed as
 * Object, so this interface and NodeInfoImplBase name no platform class. Only NodeInfoImplApi14
 * and NodeInfoImplApi16 cast the argument to AccessibilityNodeInfo.
 */
package android.support.v4.view.accessibility;

import android.graphics.Rect;
import android.view.View;

/**
 * Operations the holder hands to the platform node info object. Each takes the wrapped node.
 */
interface NodeInfoImpl {

	/** Copy of the node. */
	Object obtain(Object node);

	/** Recycle the node. */
	void recycle(Object node);

	/** Rebind the node to the view (source). */
	void setSource(Object node, View view);

	/** Set the view as the node's parent. */
	void setParent(Object node, View view);

	/** Add the view as a child of the node. */
	void addChild(Object node, View view);

	/** Add an action. */
	void addAction(Object node, int action);

	/** Action bits. */
	int getActions(Object node);

	/** Read bounds in parent. */
	void getBoundsInParent(Object node, Rect bounds);

	/** Set bounds in screen. */
	void setBoundsInScreen(Object node, Rect bounds);

	/** Set bounds in parent. */
	void setBoundsInParent(Object node, Rect bounds);

	/** Read bounds in screen. */
	void getBoundsInScreen(Object node, Rect bounds);

	/** Enabled. */
	boolean isEnabled(Object node);

	/**
	 * Pairs with isEnabled. In NodeInfoImplBase every setter does nothing, so a value set there
	 * reads back as false.
	 */
	void setEnabled(Object node, boolean enabled);

	/** Focusable. */
	boolean isFocusable(Object node);

	void setFocusable(Object node, boolean focusable);

	/** Focused. */
	boolean isFocused(Object node);

	void setFocused(Object node, boolean focused);

	/** Clickable. */
	boolean isClickable(Object node);

	void setClickable(Object node, boolean clickable);

	/** Long-clickable. */
	boolean isLongClickable(Object node);

	void setLongClickable(Object node, boolean longClickable);

	/** Selected. */
	boolean isSelected(Object node);

	void setSelected(Object node, boolean selected);

	/** Visible to user. */
	boolean isVisibleToUser(Object node);

	/**
	 * Only NodeInfoImplApi16 passes this pair on to the node; NodeInfoImplApi14 inherits the inert
	 * versions from NodeInfoImplBase.
	 */
	void setVisibleToUser(Object node, boolean visibleToUser);

	/** Set checkable. */
	void setCheckable(Object node, boolean checkable);

	/** Checked. */
	void setChecked(Object node, boolean checked);

	/**
	 * Reads the value that setChecked stored. setCheckable is a separate flag, and it has no
	 * getter in this interface.
	 */
	boolean isChecked(Object node);

	/** Class name. */
	CharSequence getClassName(Object node);

	/** Content description. */
	CharSequence getContentDescription(Object node);

	/** Text. */
	CharSequence getText(Object node);

	/** Set content description. */
	void setContentDescription(Object node, CharSequence contentDescription);

	/** Set class name. */
	void setClassName(Object node, CharSequence className);

	/** Set text. */
	void setText(Object node, CharSequence text);
}
