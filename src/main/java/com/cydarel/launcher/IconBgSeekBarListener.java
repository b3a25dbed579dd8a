/*
 * Keeps a text view showing the slider's position as a whole percentage of 255 while it moves; the
 * touch start and stop callbacks do nothing.
 */
package com.cydarel.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the slider's transparency as a percentage while it moves.
 */
final class IconBgSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerPrefActivity activity;
    private final TextView percent;

    IconBgSeekBarListener(DrawerPrefActivity activity, TextView percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division truncates: 128 shows 50%, and 255 shows 100%.
        percent.setText(progress * 100 / 255 + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
