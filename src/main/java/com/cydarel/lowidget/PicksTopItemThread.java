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
        // The flag is checked before each sleep, so one more broadcast can follow after it turns
        // false. Interrupts are swallowed.
        while (this.activity.attached) {
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
            }
            this.activity.sendBroadcast(new Intent("com.cydarel.ACTION_UPDATE_PICKS_TOP_ITEM"));
        }
    }
}
