/*
 * Listens for the end of an animation and then sets the given cell's animator field back to null,
 * so the cell state no longer holds the finished animator.
 */
package com.cydarel.launcher.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CellAnimatorEndListener extends AnimatorListenerAdapter {
    private final CellState cell;
    final LockPatternView patternView;

    CellAnimatorEndListener(LockPatternView lockPatternView, CellState cellState) {
        this.patternView = lockPatternView;
        this.cell = cellState;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.cell.animator = null;
    }
}
