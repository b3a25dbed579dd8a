package com.cydarel.slidingmenu;

/**
 * Applies the menu's background colour again, as settings may have changed it.
 */
final class InitRunnable implements Runnable {
    final BaseActivity activity;

    InitRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyBackground();
    }
}
