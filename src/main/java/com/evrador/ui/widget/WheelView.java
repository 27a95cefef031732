/*
 * Draws a vertical picker of adapter strings and turns vertical drags into changes of the current
 * item. Touch moves go to dragBy, which moves currentItem one whole item at a time and keeps the
 * remainder in offset; onDraw shifts every row by that offset. On release, settle rounds the
 * remainder, adds any fling items and notifies the listeners. setAdapter recomputes currentItem
 * for the new item count, but setCyclic does not.
 */
package com.evrador.ui.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * 滚轮选择控件：中间一行为当前项，上下各显示两项。
 * 手指每向上移动一个项目高度，当前项加1；向下则减1。
 * 抬起手指时立即停在某一项上（快速滑动会多走几项）。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5; // 可见行数
	/**
	 * This height is also used for measuring. Once the view is laid out, an item is one fifth of
	 * the view's height.
	 */
	private static final int DEFAULT_ITEM_HEIGHT_DP = 40; // 未布局时的项目高度
	private static final float FLING_TIME = 0.3f; // 惯性滑动时间(s)

	private ArrayWheelAdapter<?> adapter;
	private boolean cyclic = false;
	private int currentItem = 0;
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private Paint textPaint;
	private Paint bandPaint;
	private Paint linePaint;
	private float density;

	// 拖动状态
	private boolean scrolling = false;
	private float lastY;
	/**
	 * After dragBy this lies strictly between minus and plus one item height. It is forced to zero
	 * when no further move in its direction is possible.
	 */
	private float offset; // 未满一项的拖动距离，手指向上为正
	private VelocityTracker velocityTracker;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(18 * density);
		bandPaint = new Paint();
		bandPaint.setColor(0xFFDDE6F0);
		linePaint = new Paint();
		linePaint.setColor(0xFF9AAABB);
		linePaint.setStrokeWidth(density);
		setBackgroundColor(0xFFF7F7F7);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		offset = 0;
		// Clamps or wraps the current index against the new count. Example: index 7 with a 5-item
		// non-cyclic adapter becomes 4.
		setCurrentItem(currentItem);
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项（循环时取模，否则限制在首尾之间），不通知监听器
	 */
	public void setCurrentItem(int index) {
		currentItem = normalize(index);
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * Maps any index into range. With 5 items, cyclic -1 gives 4 (Java's % keeps the sign, hence
	 * the +count), and non-cyclic -1 gives 0. With no items, only negative indexes are raised to
	 * 0.
	 */
	private int normalize(int index) {
		int count = getCount();
		if (count == 0) {
			return Math.max(index, 0);
		}
		if (cyclic) {
			index = index % count;
			return index < 0 ? index + count : index;
		}
		return Math.max(0, Math.min(index, count - 1));
	}

	// 能否再向某个方向走一项
	private boolean canMove(int step) {
		// Decides whether a drag may cross into the neighbouring item: never with no items, always
		// when cyclic, otherwise only inside 0 to count-1.
		int count = getCount();
		if (count == 0) {
			return false;
		}
		int next = currentItem + step;
		return cyclic || (next >= 0 && next < count);
	}

	private int getItemHeight() {
		if (getHeight() > 0) {
			// Uses integer division of the view height. The max keeps the divisor in dragBy and
			// flingItems nonzero for views under 5 pixels tall.
			return Math.max(getHeight() / VISIBLE_ITEMS, 1);
		}
		return Math.round(DEFAULT_ITEM_HEIGHT_DP * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; i < getCount(); i++) {
			String text = adapter.getItem(i);
			if (text != null) {
				width = Math.max(width, (int) textPaint.measureText(text));
			}
		}
		// Width is the widest item's text plus 20 dp plus padding. Height always asks for five
		// rows of the default height, and resolveSize lets the parent's measure spec override
		// either value.
		width += (int) (20 * density) + getPaddingLeft() + getPaddingRight();
		int height = VISIBLE_ITEMS * Math.round(DEFAULT_ITEM_HEIGHT_DP * density)
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// 中间高亮条
		canvas.drawRect(0, centerY - h / 2f, getWidth(), centerY + h / 2f, bandPaint);
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
		if (getCount() == 0) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Moves the baseline so that the text's vertical centre sits on y. Ascent is negative, so
		// an ascent of -20 with a descent of 5 shifts the text down by 7.5.
		float textShift = -(fm.ascent + fm.descent) / 2;
		// Draws one more row than is visible on each side (3 rows for 5 visible), so a row partly
		// scrolled into view by offset is also drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = normalize(index);
			} else if (index < 0 || index >= getCount()) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			textPaint.setColor(i == 0 ? 0xFF222222 : 0xFF888888);
			// A positive offset (finger moved up) moves every row up by that many pixels.
			float y = centerY + i * h - offset;
			canvas.drawText(text, centerX, y + textShift, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getCount() == 0) {
			return false;
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the gesture once the wheel has it.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			lastY = y;
			offset = 0;
			// A tracker left over from an unfinished gesture is recycled before a new one is
			// obtained.
			if (velocityTracker != null) {
				velocityTracker.recycle();
			}
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(event);
			float delta = lastY - y; // 手指向上为正
			lastY = y;
			// A move of zero distance does not start scrolling. A tap with no movement therefore
			// never calls onScrollingStarted or settle.
			if (delta == 0) {
				break;
			}
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			dragBy(delta);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.addMovement(event);
			if (scrolling) {
				// Rounds the leftover drag to the nearest item. With 40 px items, an offset of 25
				// adds one item and 15 adds none. ACTION_CANCEL leaves out the fling.
				int steps = Math.round(offset / getItemHeight());
				if (event.getAction() == MotionEvent.ACTION_UP) {
					steps += flingItems();
				}
				settle(steps);
			}
			break;
		}
		return true;
	}

	// 拖动：每满一个项目高度走一项，到头（非循环）时停住
	private void dragBy(float delta) {
		int h = getItemHeight();
		offset += delta;
		while (offset >= h && canMove(1)) {
			currentItem = normalize(currentItem + 1);
			offset -= h;
		}
		while (offset <= -h && canMove(-1)) {
			currentItem = normalize(currentItem - 1);
			offset += h;
		}
		if ((offset > 0 && !canMove(1)) || (offset < 0 && !canMove(-1))) {
			offset = 0;
		}
		invalidate();
	}

	// 停在某一项上并通知监听器
	private void settle(int steps) {
		// normalize clamps or wraps the final index, so a fling past the end of a non-cyclic list
		// stops on its last item.
		currentItem = normalize(currentItem + steps);
		offset = 0;
		scrolling = false;
		invalidate();
		// Iterates over a copy, so a listener may register further listeners while it is being
		// notified.
		for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			l.onScrollingFinished(this);
		}
	}

	// 惯性多走的项数：按抬手时的速度滑动0.3秒
	private int flingItems() {
		// Units of 1000 give pixels per second. An upward flick at 2000 px/s with 40 px items adds
		// 2000 × 0.3 / 40 = 15 items; the cast truncates toward zero.
		velocityTracker.computeCurrentVelocity(1000);
		float velocity = -velocityTracker.getYVelocity(); // 向上为正, px/s
		return (int) (velocity * FLING_TIME / getItemHeight());
	}
}
