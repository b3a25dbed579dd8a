/*
 * Copies each animated value into the circle's sweep angle and cancels the circle's animator once
 * a value reaches the target angle.
 */
package com.cydarel.lowidget;

import android.animation.ValueAnimator;

final class CircleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingCircle circle;

     CircleAnimatorUpdateListener(LoadingCircle circle) {
        this.circle = circle;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        this.circle.setSweepAngle(value);
        // This is exact float equality, so a frame that lands near targetAngle but not on it does
        // not cancel.
        if (value == this.circle.targetAngle) {
            this.circle.animator.cancel();
        }
    }
}
