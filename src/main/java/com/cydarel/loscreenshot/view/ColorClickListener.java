package com.cydarel.loscreenshot.view;

import android.view.View;

/** A swatch was picked: the listener gets its colour. */
final class ColorClickListener implements View.OnClickListener {
    final ColorPenLinearLayout layout;

    ColorClickListener(ColorPenLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onColorChanged((Integer) v.getTag());
        }
    }
}
