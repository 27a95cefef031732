/*
 * Presents an array to WheelView as a count and a text per index. A null array counts as empty,
 * and a null element is treated like an index out of range.
 */
package com.evrador.ui.widget;

/**
 * 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	/**
	 * 项目个数
	 */
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	/**
	 * 取得某一项的文字，越界时返回null
	 */
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount() || items[index] == null) {
			return null;
		}
		return items[index].toString();
	}
}
