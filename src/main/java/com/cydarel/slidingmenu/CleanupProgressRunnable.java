package com.cydarel.slidingmenu;

import android.os.SystemClock;

/**
 * Sweeps the bar from empty to full once a second while a clean runs.
 */
final class CleanupProgressRunnable implements Runnable {
    final CleanupToolView owner;

    CleanupProgressRunnable(CleanupToolView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.scanning) {
            return;
        }
        owner.elapsed = SystemClock.uptimeMillis() - owner.startTime;
        owner.progress = owner.elapsed % 1000 / 10f;
        owner.progressBar.setProgress((int) owner.progress);
        owner.postDelayed(this, 16);
    }
}
