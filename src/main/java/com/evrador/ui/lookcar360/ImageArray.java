/*
 * Holds the drawable ids of 23 frames of a car photographed all the way round, plus the decoded
 * bitmaps in a parallel static array. initImage must run before draw, or draw is handed a null
 * bitmap.
 */
package com.evrador.ui.lookcar360;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evrador.R;

public class ImageArray {
	public static int[] bitmapcar = { R.drawable.car360_00, R.drawable.car360_01,
			R.drawable.car360_02, R.drawable.car360_03, R.drawable.car360_04,
			R.drawable.car360_05, R.drawable.car360_06, R.drawable.car360_07,
			R.drawable.car360_08, R.drawable.car360_09, R.drawable.car360_10,
			R.drawable.car360_11, R.drawable.car360_12, R.drawable.car360_13,
			R.drawable.car360_14, R.drawable.car360_15, R.drawable.car360_16,
			R.drawable.car360_17, R.drawable.car360_18, R.drawable.car360_19,
			R.drawable.car360_20, R.drawable.car360_21, R.drawable.car360_22 };
	/**
	 * Has the same length and order as bitmapcar, and each slot is filled by initImage.
	 */
	private static Bitmap[] bitmaps = new Bitmap[bitmapcar.length];

	/**
	 * index must lie between 0 and 22, and callers wrap the value before calling.
	 */
	static void draw(Canvas canvas, int index, Paint paint) {
		canvas.drawBitmap(bitmaps[index], 0, 0, paint);
	}

	static void initImage(Resources r) {
		int len = bitmapcar.length;
		for (int i = 0; i < len; i++) {
			bitmaps[i] = BitmapFactory.decodeResource(r, bitmapcar[i]);
		}
	}
}
