/*
 * Adds the visible-to-user pair on top of NodeInfoImplApi14 by casting the node directly. From
 * this level on, setVisibleToUser reaches the node and isVisibleToUser reads the value back.
 */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 16 and above: adds visible-to-user.
 */
class NodeInfoImplApi16 extends NodeInfoImplApi14 {

	@Override
	public boolean isVisibleToUser(Object node) {
		return ((AccessibilityNodeInfo) node).isVisibleToUser();
	}

	@Override
	public void setVisibleToUser(Object node, boolean visibleToUser) {
		((AccessibilityNodeInfo) node).setVisibleToUser(visibleToUser);
	}
}
