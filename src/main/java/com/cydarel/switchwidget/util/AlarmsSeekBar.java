/*
 * A seek bar for the alarm volume; its only code passes AudioManager.STREAM_ALARM to
 * VolumeSeekBar's constructor.
 */
package com.cydarel.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

/** The alarm volume. */
public class AlarmsSeekBar extends VolumeSeekBar {
    public AlarmsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, AudioManager.STREAM_ALARM);
    }
}
