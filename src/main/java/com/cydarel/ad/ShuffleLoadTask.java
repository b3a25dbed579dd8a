package com.cydarel.ad;

import java.util.TimerTask;

/**
 * A shuffle's load of one source: the Facebook ad shows again after a moment when loaded (1003),
 * else it loads again; the ad network's offers show after a moment (104).
 */
final class ShuffleLoadTask extends TimerTask {
    final ShuffleActivity activity;
    private final boolean facebook;

    ShuffleLoadTask(ShuffleActivity activity, boolean facebook) {
        this.activity = activity;
        this.facebook = facebook;
    }

    @Override
    public void run() {
        if (!facebook) {
            activity.handler.sendEmptyMessage(104);
        } else if (activity.fbLoader.getAd() != null) {
            activity.handler.sendEmptyMessage(1003);
        } else {
            activity.fbLoader.load();
        }
    }
}
