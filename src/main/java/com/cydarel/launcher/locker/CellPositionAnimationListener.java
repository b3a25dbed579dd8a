/*
 * Moves a cell's drawing offset between two points while a value animator runs, writing the
 * interpolated offsets into the cell state and asking the pattern view to redraw.
 */
package com.cydarel.launcher.locker;

import android.animation.ValueAnimator;

final class CellPositionAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final float endX;
    private final float endY;
    final LockPatternView patternView;
    private final CellState cell;
    private final float startX;
    private final float startY;

    CellPositionAnimationListener(LockPatternView lockPatternView, CellState cell, float startX, float endX, float startY, float endY) {
        this.patternView = lockPatternView;
        this.cell = cell;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value, parsed from its string form, serves as the fraction t; e.g. with
        // startX 10, endX 30 and t 0.25 the offset becomes 0.75*10 + 0.25*30 = 15.
        float t = Float.parseFloat(animation.getAnimatedValue().toString());
        this.cell.translateX = ((1.0f - t) * this.startX) + (this.endX * t);
        this.cell.translateY = ((1.0f - t) * this.startY) + (this.endY * t);
        this.patternView.invalidate();
    }
}
