package com.cydarel.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over the volume of one audio stream: moving it sets the volume, and it follows
 * volume changes made elsewhere until release().
 */
abstract class VolumeSeekBar extends SeekBar {
    final AudioManager audioManager;
    final int stream;
    private BroadcastReceiver volumeReceiver;

    VolumeSeekBar(Context context, AttributeSet attrs, int stream) {
        super(context, attrs);
        this.stream = stream;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setMax(audioManager.getStreamMaxVolume(stream));
        setProgress(audioManager.getStreamVolume(stream));
        setOnSeekBarChangeListener(new VolumeChangeListener(this));
        volumeReceiver = new VolumeReceiver(this);
        context.registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    public void release() {
        if (volumeReceiver != null) {
            getContext().unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }
}
