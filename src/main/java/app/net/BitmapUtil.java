/*
 * Makes rounded-corner copies of images. A Drawable is first drawn into a bitmap at its intrinsic
 * size. Any Bitmap is then masked: a rounded rectangle is drawn, and the source is composited
 * inside it. The input is never modified; each call allocates a new ARGB_8888 bitmap the same size
 * as its source.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 图片处理工具类
 *
 */
public final class BitmapUtil 
{
	/**
	 * 圆角半径（像素）
	 */
	private static final float ROUND_PX = 10;

	/**
	 * 把图片画成圆角，圆角之外透明
	 */
	public static Bitmap roundCorners(Bitmap bitmap)
	{
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The opaque mask is drawn first. Because SRC_IN is set next, the following drawBitmap
		// keeps source pixels only where the mask already has alpha, so the corners outside the
		// 10-pixel radius stay transparent.
		canvas.drawRoundRect(new RectF(rect), ROUND_PX, ROUND_PX, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Bitmap roundCorners(Drawable drawable, Context context)
	{
		return roundCorners(toBitmap(drawable, context));
	}

	/**
	 * 按图片原始大小把 Drawable 画到新的 Bitmap 上；context 不会被使用
	 */
	public static Bitmap toBitmap(Drawable drawable, Context context)
	{
		// A drawable with no intrinsic size reports -1, and createBitmap throws
		// IllegalArgumentException for non-positive sizes, so the drawable must report a real
		// size.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 处理从图片目录读出的图片，与列表中的显示一致（圆角）
	 */
	public static Bitmap processBitmap(Bitmap bitmap)
	{
		return roundCorners(bitmap);
	}
}
