package com.cydarel.lowidget;

import android.content.Intent;

final class PicksTopItemThread extends Thread {
    final PicksShowAllActivity activity;

    private PicksTopItemThread(PicksShowAllActivity picksShowAllActivity) {
        this.activity = picksShowAllActivity;
    }

    /**
     * The byte argument only selects this constructor.
     */
    PicksTopItemThread(PicksShowAllActivity picksShowAllActivity, byte b) {
        this(picksShowAllActivity);
    }

    public final void run() {
        // The flag is checked before each sleep. stopThread's interrupt ends the thread at once, even
        // when a new thread has set the flag again.
        while (this.activity.attached) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            this.activity.sendBroadcast(new Intent("com.cydarel.ACTION_UPDATE_PICKS_TOP_ITEM"));
        }
    }
}
