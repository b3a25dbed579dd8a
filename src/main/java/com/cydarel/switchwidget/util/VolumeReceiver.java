package com.cydarel.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A volume changed elsewhere: the bar shows its stream's volume again. */
final class VolumeReceiver extends BroadcastReceiver {
    final VolumeSeekBar bar;

    VolumeReceiver(VolumeSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        bar.setProgress(bar.audioManager.getStreamVolume(bar.stream));
    }
}
