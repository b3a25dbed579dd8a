/*
 * Wraps one bitmap as a Drawable. The constructor sizes the bounds to the bitmap, draw scales the
 * whole bitmap into whatever bounds are set later, and alpha and colour filter both go to the one
 * shared Paint. A null bitmap draws nothing and reports a size of zero.
 */
package com.cydarel.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon bitmap scaled into its bounds, with no state of its own.
 */
public class FastBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when the bounds differ from its pixel size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FastBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // A null source rectangle takes the whole bitmap, stretched to fill the current
            // bounds.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
