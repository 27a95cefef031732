/*
 * Extends TabHost so that setCurrentTab, while animation is on, starts a horizontal slide on the
 * outgoing content view before the switch and on the incoming one after it. It also counts tabs as
 * addTab is called. That is the only place mTabCount changes.
 */
package com.evrador.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

/**
 * 带切换动画的 TabHost：记录已添加的选项卡个数，打开动画时切换选项卡会让旧内容滑出、新内容滑入
 */
public class AnimationTabHost extends TabHost {

	private static final int DURATION = 300;
	private boolean isOpenAnimation = false;
	private int mTabCount = 0;

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置是否打开切换动画
	 */
	public void setOpenAnimation(boolean isOpenAnimation) {
		this.isOpenAnimation = isOpenAnimation;
	}

	/**
	 * 已添加的选项卡个数
	 */
	public int getTabCount() {
		return mTabCount;
	}

	@Override
	public void addTab(TabSpec tabSpec) {
		super.addTab(tabSpec);
		mTabCount++;
	}

	@Override
	public void setCurrentTab(int index) {
		int oldIndex = getCurrentTab();
		// Skips animation on the first selection, where getCurrentTab is still negative, and when
		// the same tab is selected again. Example: going from tab 0 to tab 2 gives direction 1, so
		// the old view moves from 0 to -1 of its width and the new view from 1 to 0.
		boolean animate = isOpenAnimation && oldIndex >= 0 && index != oldIndex;
		// 向后切换时内容从右向左滑动，向前切换时从左向右
		float direction = index > oldIndex ? 1f : -1f;
		// The old view must be read before super.setCurrentTab, because that call changes what
		// getCurrentView returns.
		View oldView = getCurrentView();
		if (animate && oldView != null) {
			oldView.startAnimation(slide(0f, -direction));
		}
		super.setCurrentTab(index);
		View newView = getCurrentView();
		if (animate && newView != null) {
			newView.startAnimation(slide(direction, 0f));
		}
	}

	private static Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(DURATION);
		return animation;
	}
}
