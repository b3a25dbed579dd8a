package com.cydarel.switchwidget.util;

import android.widget.SeekBar;

/** The user moved the bar: the stream takes that volume. */
final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
    final VolumeSeekBar bar;

    VolumeChangeListener(VolumeSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            bar.audioManager.setStreamVolume(bar.stream, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
