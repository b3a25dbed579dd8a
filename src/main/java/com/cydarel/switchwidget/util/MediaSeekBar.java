package com.cydarel.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/** The music volume. */
public class MediaSeekBar extends VolumeSeekBar {
    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, AudioManager.STREAM_MUSIC);
    }
}
