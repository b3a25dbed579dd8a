package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * The image of a dragged item that follows the finger in the drag layer.
 */
public class CellInfo extends View {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int registrationX;
    private final int registrationY;

    /**
     * registrationX and registrationY: where in the bitmap the finger holds it. The image is
     * copied, so the caller may recycle its bitmap once the drag has started.
     */
    public CellInfo(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        paint.setAlpha(0xd0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /** Puts the image under the finger at the drag layer's x and y. */
    public void move(int x, int y) {
        setTranslationX(x - registrationX);
        setTranslationY(y - registrationY);
    }

    /** No offset: the outline of a drop shows where the item's cell is. */
    public Point getVisualizeOffset() {
        return null;
    }

    /** The part of the image that the item takes. */
    public Rect getDragRegion() {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
