package com.cydarel.launcher.locker;

/**
 * Wipes the drawn pattern; listeners cancel it when a new stroke starts.
 */
final class ClearChoosePatternRunnable implements Runnable {
    final ChooseLockPattern pattern;

    ClearChoosePatternRunnable(ChooseLockPattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final void run() {
        this.pattern.patternView.clearPattern();
    }
}
