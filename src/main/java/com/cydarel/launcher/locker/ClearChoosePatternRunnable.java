/*
 * Clears the choose-pattern activity's pattern view when run; the pattern listener cancels it
 * through removeCallbacks on start or clear.
 */
package com.cydarel.launcher.locker;

final class ClearChoosePatternRunnable implements Runnable {
    final ChooseLockPattern activity;

    ClearChoosePatternRunnable(ChooseLockPattern activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.patternView.clearPattern();
    }
}
