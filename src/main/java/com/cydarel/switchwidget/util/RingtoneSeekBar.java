package com.cydarel.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/** The ringtone volume. */
public class RingtoneSeekBar extends VolumeSeekBar {
    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, AudioManager.STREAM_RING);
    }
}
