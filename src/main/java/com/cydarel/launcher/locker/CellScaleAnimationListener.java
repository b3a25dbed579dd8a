/*
 * Copies each animated value straight into the cell's radius and asks the pattern view to redraw,
 * so the cell's drawn size follows the animator frame by frame.
 */
package com.cydarel.launcher.locker;

import android.animation.ValueAnimator;

final class CellScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final CellState cell;
    final LockPatternView patternView;

    CellScaleAnimationListener(LockPatternView lockPatternView, CellState cellState) {
        this.patternView = lockPatternView;
        this.cell = cellState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.cell.radius = Float.parseFloat(animation.getAnimatedValue().toString());
        this.patternView.invalidate();
    }
}
