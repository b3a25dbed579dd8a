/*
 * Runs the supplied Runnable when the animation ends; the action must be non-null, since it is
 * invoked without a check.
 */
package com.cydarel.launcher.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EndActionAnimatorListener extends AnimatorListenerAdapter {
    private final Runnable endAction;
    final LockPatternView patternView;

    EndActionAnimatorListener(LockPatternView lockPatternView, Runnable runnable) {
        this.patternView = lockPatternView;
        this.endAction = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.endAction.run();
    }
}
