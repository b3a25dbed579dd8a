/*
 * Hands each animated value to the ring's setProgress. The animator must yield Float values, as
 * from ofFloat, or the cast fails.
 */
package com.cydarel.slidingmenu;

import android.animation.ValueAnimator;

/**
 * Draws each animated angle on the ring.
 */
final class CircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearAdCircle circle;

    CircleUpdateListener(ClearAdCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        circle.setProgress((Float) animation.getAnimatedValue());
    }
}
