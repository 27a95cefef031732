package com.evrador.ui.lookcar360;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ImageArray {
	public static int[] bitmapcar = {};
	private static Bitmap[] bitmaps = {};

	static void draw(Canvas canvas, int index, Paint paint) {
		canvas.drawBitmap(bitmaps[index], 0, 0, paint);
	}

	/**
	 * Decodes one bitmap per resource id in bitmapcar. bitmaps must be at least as long as
	 * bitmapcar.
	 */
	static void initImage(Resources r) {
		int len = bitmapcar.length;
		for (int i = 0; i < len; i++) {
			bitmaps[i] = BitmapFactory.decodeResource(r, bitmapcar[i]);
		}
	}
}
