/*
 * A View that draws a ring gauge: a grey full ring, a coloured arc of progressAngle degrees drawn
 * clockwise from the top, and a percentage label in the centre. onSizeChanged derives the arc
 * rectangle and the centre from the view size, padding, ringGap and stroke width, and onDraw
 * paints from them. The sweep is driven by a ValueAnimator built in initPaint, with a
 * CircleUpdateListener attached. animateTo sets the animator's values, and startAnimation runs it
 * with a duration proportional to the target angle. setProgress sets the angle directly and
 * redraws.
 */
package com.cydarel.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cydarel.R;

public class ClearAdCircle extends View {

    private Paint paint;

    private float centerX;                 // x coordinate of center
    private float centerY;                 // y coordinate of center
    private float innerRadius;             // inner radius of circle
    private RectF arcBounds;
    
    /**
     * The current filled angle
     */
    private float progressAngle = 0.0f;
    
    /**
     * Angle at the moment animateTo was last called; it becomes the animator's start value.
     */
    private float lastAngle = 0.0f;
    
    ValueAnimator animator;
    
    /**
     * Target sweep in degrees; startAnimation derives the duration from it.
     */
    float targetAngle = 0.0f;
    
    /**
     * Replaced in initPaint by a dimension resource scaled by 1.5.
     */
    private float strokeWidth = 20.0f;

    private float textHalfWidth = 0.0f;
    /**
     * Used as the paint text size in initPaint and then quartered; onDraw sets textSizePx on the
     * paint instead.
     */
    private float textSize = 70.0f;
    private int textColor = 0xEEFFFFFF;
    /**
     * Kept at 20 by the one-argument constructor.
     */
    private int textSizePx = 20;
    private float padding = 0.0f;
    private float radius = 0.0f;
    private float maxRadius = 0.0f;
    private float ringGap = 0.0f;

    /**
     * Reused by each onDraw rather than allocated per frame.
     */
    Rect textBounds = new Rect();
    
    public ClearAdCircle(Context context) {
        super(context);
        
        initPaint();
    }

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
        
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ClearAdCircle);
        // circleTextSize, with 25 px as the default. This size is what onDraw uses for the
        // text.
        textSizePx = attributes.getDimensionPixelSize(R.styleable.ClearAdCircle_circleTextSize, 25);
        // recycle returns the TypedArray for reuse, so it must not be read afterwards.
        attributes.recycle();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        strokeWidth = getResources().getDimension(2131427664);
        // Example: a dimension of 8px gives 8 / 2 * 3 = 12px.
        strokeWidth = strokeWidth / 2.0f * 3.0f;
        ringGap = getResources().getDimension(2131427662);
        
        textSize = getResources().getDimension(2131427666) * 3.0f;
        paint.setTextSize(textSize);
        // The paint keeps the tripled size until onDraw sets textSizePx.
        textSize = textSize / 4.0f;
                
        // Initial range 0 to 270; animateTo replaces the values before each run.
        animator = ValueAnimator.ofFloat(0, 270);
        animator.addUpdateListener(new CircleUpdateListener(this));
        animator.setInterpolator(new LinearInterpolator());        
    }
    
    public final void animateTo(float angle) {
        lastAngle = progressAngle;
        targetAngle = angle;
        
        // Three keyframes run from the current angle down to 0 and then up to the target, so the
        // ring first empties. Example: at 90 with target 180, the animator runs 90, 0, 180.
        animator.setFloatValues(lastAngle, 0, targetAngle);
    }
    
    public final void startAnimation() {
        animator.cancel();
        // This gives two seconds per full 360 degrees, and the cast drops any fraction of
        // targetAngle. The multiplication happens before the division in long arithmetic, so 270
        // gives 2000 * 270 / 360 = 1500 ms.
        animator.setDuration(2000*(long)targetAngle / 360);
        animator.start();
    }

    /*
     * Recompute the ring geometry for the new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The halves use integer division, so odd sizes round down. Example: w=301, h=400, left
        // padding 10 and ringGap 5 give 150 - 10 - 5 = 135.
        innerRadius = Math.min(w / 2, h / 2) - getPaddingLeft() - ringGap;

        radius = innerRadius;

        maxRadius = radius - padding - strokeWidth;

        // Integer division places the centre on a whole pixel.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // The rectangle is inset by padding, ringGap and half the stroke, because the stroke is
        // centred on the arc's path; this keeps its outer edge inside the padded area.
        arcBounds = new RectF(getPaddingLeft() + ringGap + padding / 2.0f + strokeWidth / 2.0f,
                              getPaddingTop() + ringGap + padding / 2.0f + strokeWidth / 2.0f,
                              w - getPaddingRight() - ringGap - padding / 2.0f - strokeWidth / 2.0f,
                              h - getPaddingBottom() - ringGap - padding / 2.0f - strokeWidth / 2.0f);
        
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Render the background ring, the progress arc and the percentage text.
     */
    @Override
    protected void onDraw(Canvas canvas) {        
        super.onDraw(canvas);
        
        // background ring
        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The full 360-degree track is drawn first so the progress arc paints over it.
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        
        // progress color
        if(progressAngle >= 280) {
        	paint.setColor(0xFFFFE373);
        } else if(progressAngle >= 180) {
        	paint.setColor(0xFFFFE373);
        } else {
        	paint.setColor(0xFF80ED56); // green
        }
        
        canvas.drawArc(arcBounds, -90, progressAngle, false, paint);
        
        // add text at middle of circle
        paint.setColor(textColor);
        // Resets the stroke width and text size that were set for the arcs before drawing text.
        paint.setStrokeWidth(0);
        paint.setTextSize(textSizePx);
       
        // Draw percentage
        String text = String.valueOf((int)progressAngle * 10/36) + "%";
        
        // The label is the truncated angle as a percent of 360, computed with integer maths: 270
        // degrees gives 270 * 10 / 36 = 75%. Subtracting half its measured width centres it
        // horizontally.
        textHalfWidth = paint.measureText(text) / 2.0f;
        paint.getTextBounds(text, 0, text.length() - 1, textBounds);
        
        // Adding half the bounds height to centerY moves the baseline down so the text sits
        // roughly centred vertically.
        canvas.drawText(text,
                centerX - textHalfWidth, centerY + textBounds.height()/2, paint);
    }
    
    public final void setProgress(float percentage) {
        // Takes degrees, whatever the parameter name says: 180 shows 50%.
        progressAngle = percentage;
        invalidate();
    }

	public final void useDarkText() {
		// Does not invalidate, so the new colour shows from the next draw.
		textColor = 0xFF000000;
	}
}
