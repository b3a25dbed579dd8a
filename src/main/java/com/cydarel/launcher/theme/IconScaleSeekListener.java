/*
 * Keeps the icon scale dialog's percent label in step with the seek bar while it moves; the start
 * and stop touch callbacks do nothing.
 */
package com.cydarel.launcher.theme;

import android.widget.SeekBar;
import android.widget.TextView;

final class IconScaleSeekListener implements SeekBar.OnSeekBarChangeListener {

    final IconScaleClickListener owner;

    IconScaleSeekListener(IconScaleClickListener iconScaleClickListener, TextView textview) {
        this.owner = iconScaleClickListener;
        this.percentText = textview;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the confirm formula: progress 0 shows 60%, progress 81 shows 40 + 60 = 100%.
        this.percentText.setText(progress / 2 + 60 + "%");
    }

    private final TextView percentText;
}
