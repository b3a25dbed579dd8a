/*
 * The picture is drawn through two matrices: base fits the drawable into the view, and zoom holds
 * the pinch. update draws base followed by zoom. fit runs again on every size change and every new
 * drawable, and it resets the zoom. scale tracks the total zoom so that pinches stay within range.
 */
package com.cydarel.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its picture in the view and zooms it with two fingers, from the fitted
 * size up to four times it, about the fingers' focus.
 */
public class PhotoView extends ImageView {
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The product is clamped and then divided back into one step. For example, scale
                // 3.5 with a gesture factor of 1.5 clamps 5.25 to 4, so the factor is 4 / 3.5 ≈
                // 1.143 and scale ends at 4.
                float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                update();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Every event is consumed so the detector sees whole gestures. The superclass is not
        // called, so click listeners on this view never fire.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    /** The picture fitted and centred, unzoomed. */
    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0; onSizeChanged calls fit again once the view has a size.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom.reset();
        scale = 1f;
        update();
    }

    private void update() {
        Matrix matrix = new Matrix(base);
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }
}
