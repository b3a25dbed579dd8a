package com.cydarel.lowidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The ring of the circle boost widget: its sweep is the share of memory in use. A clean empties
 * it and fills it again to the target angle.
 */
public class LoadingCircle extends View {
    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 0f);
    float targetAngle;
    private float sweepAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public LoadingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CircleAnimatorUpdateListener(this));
    }

    public void setSweepAngle(float angle) {
        sweepAngle = angle;
        invalidate();
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setTargetAngle(float angle) {
        targetAngle = angle;
    }

    /** From the angle shown down to 0, then up to the target; 2 s per full turn. */
    public void startCleanAnimation() {
        animator.cancel();
        animator.setFloatValues(sweepAngle, 0f, targetAngle);
        animator.setDuration((long) (2000 * (sweepAngle + targetAngle) / 360));
        animator.start();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x80CCCCCC);
        canvas.drawArc(bounds, -90, 360, false, paint);
        paint.setColor(sweepAngle >= 270 ? 0xFFFF5A4F : sweepAngle >= 180 ? 0xFFFFE373 : 0xFF80ED56);
        canvas.drawArc(bounds, -90, sweepAngle, false, paint);
    }
}
