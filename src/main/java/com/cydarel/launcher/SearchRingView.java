/*
 * Draws a stroked, anti-aliased ring in a styled color and stroke width. The center is at half the
 * width on both axes, so the ring sits in the top square of the view, and the radius is pulled in
 * by half the stroke so the outer edge meets the view's sides.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cydarel.R;

public class SearchRingView extends View {
    private Paint paint;
    private int color;
    private float strokeWidth;

    public SearchRingView(Context context) {
        this(context, null);
    }

    public SearchRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchRingView);
        // Reads index 0 of the styleable as the color, defaulting to opaque red, and index 3 as
        // the stroke width, defaulting to 5 pixels.
        color = a.getColor(0, 0xffff0000);
        strokeWidth = a.getDimension(3, 5F);
        a.recycle();
    }

    @Override
    protected void onMeasure(int i, int j) {
        super.onMeasure(i, j);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int centerX = width / 2;
        // Width 100 and stroke 10 give center 50 and radius 45, so the stroke spans 40 to 50 from
        // the center.
        int radius = (int) ((float) centerX - strokeWidth / 2.0F);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // The vertical center also comes from the width, not the height.
        canvas.drawCircle(centerX, width / 2, radius, paint);
    }
}
