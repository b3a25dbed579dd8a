/*
 * Clears the unlock activity's pattern view when run; the unlock listener removes it from the
 * view's callbacks once the pattern is cleared.
 */
package com.cydarel.launcher.locker;

final class ClearUnlockPatternRunnable implements Runnable {
    final UnlockPatternActivity activity;

    ClearUnlockPatternRunnable(UnlockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.patternView.clearPattern();
    }
}
