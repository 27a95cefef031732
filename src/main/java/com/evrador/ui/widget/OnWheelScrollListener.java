package com.evrador.ui.widget;

/**
 * 滚轮滚动监听
 */
public interface OnWheelScrollListener {

	/**
	 * 开始滚动时调用
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束并停在某一项上之后调用
	 */
	void onScrollingFinished(WheelView wheel);
}
