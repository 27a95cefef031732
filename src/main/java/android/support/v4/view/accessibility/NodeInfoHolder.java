/*
 * Wraps an accessibility node object, kept as a plain Object, and forwards every getter and setter
 * to one shared NodeInfoImpl together with that node. The impl is chosen once, when the class
 * loads, from the SDK level: NodeInfoImplApi16 from 16 up, NodeInfoImplApi14 for 14 and 15, and
 * NodeInfoImplBase below that. A holder keeps no state besides the node, so two holders over the
 * same node act on the same data. obtain asks the impl for a copy and wraps it, and equals and
 * hashCode compare only the wrapped nodes.
 */
package android.support.v4.view.accessibility;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

/**
 * 辅助类，使用该类可以操作系统对应的节点信息对象。
 */
public final class NodeInfoHolder {

	/**
	 * Static and shared by every holder; it is set once in the static block below and not
	 * reassigned in this class, so all calls in a process go through the same version-specific
	 * implementation.
	 */
	private static NodeInfoImpl impl;

	// 根据系统版本选择具体实现
	static {
		// Levels are checked from highest to lowest, so a device at level 18 takes the API 16
		// branch rather than the API 14 one.
		if (Build.VERSION.SDK_INT >= 16) {
			impl = new NodeInfoImplApi16();
		} else if (Build.VERSION.SDK_INT >= 14) {
			impl = new NodeInfoImplApi14();
		} else {
			impl = new NodeInfoImplBase();
		}
	}

	/**
	 * 被封装的节点信息对象。
	 */
	private final Object node;

	/**
	 * 给定要封装的节点信息对象。
	 */
	public NodeInfoHolder(Object node) {
		// Stored as given, with no null check; a null node is passed to the impl on every
		// forwarded call.
		this.node = node;
	}

	/**
	 * 用当前节点信息对象来构造出一个新的对象。该节点信息对象中的信息将被复制到新对象中。
	 */
	public static NodeInfoHolder obtain(NodeInfoHolder info) {
		// A null holder argument throws NullPointerException here, because its node field is read
		// first.
		Object nodeCopy = impl.obtain(info.node);
		// When the impl yields no copy, no holder is created and null is returned, so callers of
		// obtain must check the result.
		if (nodeCopy == null) {
			return null;
		}

		return new NodeInfoHolder(nodeCopy);
	}

	/**
	 * 获取被封装的节点信息对象。
	 */
	public final Object getInfo() {
		return node;
	}

	/**
	 * 回收被封装的节点信息对象。
	 */
	public final void recycle() {
		impl.recycle(node);
	}

	/**
	 * 将节点信息对象重新绑定到指定的组件上。此操作可以重用对象，同时忽略之前收到的任何动作。
	 * 注意，当没有先调用该重绑方法就将一个组件的节点信息对象绑定
	 * 到AccessibilityNodeInfo事件上的话，原来的节点信息对象会被自动回收。
	 */
	public final void setSource(View view) {
		impl.setSource(node, view);
	}

	/**
	 * 将当前节点信息的对应的动作标记设置为跟随给定的组件。如果当前节点信息与给定的对应的不是同一个根节点，则
	 * 此调用将没有效果。
	 */
	public final void setParent(View view) {
		impl.setParent(node, view);
	}

	/**
	 * 把给定的组件交给节点信息对象处理。
	 */
	public final void addChild(View view) {
		impl.addChild(node, view);
	}

	/**
	 * 将给定的整数值交给节点信息对象。
	 */
	public final void addAction(int action) {
		impl.addAction(node, action);
	}

	/**
	 * 把给定的区域交给节点信息对象处理。
	 */
	public final void getBoundsInParent(Rect bounds) {
		impl.getBoundsInParent(node, bounds);
	}

	/**
	 * 获取节点信息对象的整数值。
	 */
	public final int getActions() {
		return impl.getActions(node);
	}

	/**
	 * 把给定的区域交给节点信息对象处理。
	 */
	public final void setBoundsInParent(Rect bounds) {
		impl.setBoundsInParent(node, bounds);
	}

	/**
	 * 设置组件的可见区域，该区域的坐标系就是包含该组件的&ldquo;窗口&rdquo;（activity）。
	 */
	public final void setBoundsInScreen(Rect bounds) {
		impl.setBoundsInScreen(node, bounds);
	}

	/**
	 * 把给定的区域交给节点信息对象处理。
	 */
	public final void getBoundsInScreen(Rect bounds) {
		impl.getBoundsInScreen(node, bounds);
	}

	/**
	 * 判断当前组件是否可用。组件不可用意味着它可能不接受事件了。
	 */
	public final boolean isEnabled() {
		return impl.isEnabled(node);
	}

	/**
	 * 设置组件是否可用。组件不可用意味着它可能不接受事件了。
	 */
	public final void setEnabled(boolean enabled) {
		impl.setEnabled(node, enabled);
	}

	/**
	 * 判断当前组件是否获得触摸焦点。要获得触摸焦点，组件必须是可触碰到的。
	 */
	public final boolean isFocusable() {
		return impl.isFocusable(node);
	}

	/**
	 * 设置当前组件是否获得触摸焦点。要获得触摸焦点，组件必须是可触碰到的。
	 */
	public final void setFocusable(boolean focusable) {
		impl.setFocusable(node, focusable);
	}

	/**
	 * 判断当前组件是否获得了输入焦点。
	 */
	public final boolean isFocused() {
		return impl.isFocused(node);
	}

	/**
	 * 设置当前组件是否获得了输入焦点。
	 */
	public final void setFocused(boolean focused) {
		impl.setFocused(node, focused);
	}

	/**
	 * 判断当前组件是否可触摸。
	 */
	public final boolean isClickable() {
		return impl.isClickable(node);
	}

	/**
	 * 设置当前组件是否可触摸。
	 */
	public final void setClickable(boolean clickable) {
		impl.setClickable(node, clickable);
	}

	/**
	 * 判断当前组件是否是可长按的。
	 */
	public final boolean isLongClickable() {
		return impl.isLongClickable(node);
	}

	/**
	 * 设置当前组件是否是可长按的。
	 */
	public final void setLongClickable(boolean longClickable) {
		impl.setLongClickable(node, longClickable);
	}

	/**
	 * 判断当前组件是否已被选择。
	 */
	public final boolean isSelected() {
		return impl.isSelected(node);
	}

	/**
	 * 设置当前组件是否已被选择。
	 */
	public final void setSelected(boolean selected) {
		impl.setSelected(node, selected);
	}

	/**
	 * 判断当前组件是否可见。在可滚动的视图（如ListView、ScrollView等）中
	 * ，当前组件可能处于可滚动的区域之外而不可见。不过，还是可以与其进行交互。
	 * 
	 */
	public final boolean isVisibleToUser() {
		return impl.isVisibleToUser(node);
	}

	/**
	 * 设置当前组件是否可见。
	 */
	public final void setVisibleToUser(boolean visibleToUser) {
		impl.setVisibleToUser(node, visibleToUser);
	}

	/**
	 * 将给定的布尔值交给节点信息对象。
	 */
	public final void setCheckable(boolean checkable) {
		impl.setCheckable(node, checkable);
	}

	/**
	 * 将给定的布尔值交给节点信息对象。
	 */
	public final void setChecked(boolean checked) {
		impl.setChecked(node, checked);
	}

	/**
	 * 获取节点信息对象的布尔状态。
	 */
	public final boolean isChecked() {
		return impl.isChecked(node);
	}

	/**
	 * 获取当前组件的类名。
	 */
	public final CharSequence getClassName() {
		return impl.getClassName(node);
	}

	/**
	 * 获取该组件的内容描述。
	 */
	public final CharSequence getContentDescription() {
		return impl.getContentDescription(node);
	}

	/**
	 * 获取该组件的文本。
	 */
	public final CharSequence getText() {
		return impl.getText(node);
	}

	/**
	 * 根据组件中的文本设置内容描述。当组件中包含了图标等不能被读屏服务捕捉到的信息时，
	 * 可以给该组件设置内容说明以方便读屏服务捕捉和遍历。
	 */
	public final void setContentDescription(CharSequence contentDescription) {
		impl.setContentDescription(node, contentDescription);
	}

	/**
	 * 设置当前组件的类名。
	 */
	public final void setClassName(CharSequence className) {
		impl.setClassName(node, className);
	}

	/**
	 * 设置该组件的文本。
	 */
	public final void setText(CharSequence text) {
		impl.setText(node, text);
	}

	/**
	 * 判断给定的对象是否与当前节点信息对应。
	 */
	@Override
	public final boolean equals(Object object) {
		// Holders are equal when they are the same object, or when both are NodeInfoHolder and
		// wrap equal nodes, or when both wrap null.
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (getClass() != object.getClass())
			return false;
		NodeInfoHolder other = (NodeInfoHolder) object;
		if (node == null) {
			if (other.node != null)
				return false;
		} else if (!node.equals(other.node))
			return false;
		return true;
	}

	/**
	 * 获取该对象的哈希码。
	 */
	@Override
	public final int hashCode() {
		// Kept consistent with equals: a null node hashes to 0, otherwise the node's own hash is
		// used, so equal holders share a hash.
		return node == null ? 0 : node.hashCode();
	}
}
