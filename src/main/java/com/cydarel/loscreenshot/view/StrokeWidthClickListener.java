package com.cydarel.loscreenshot.view;

import android.view.View;

/** A width was picked: the listener gets it in pixels. */
final class StrokeWidthClickListener implements View.OnClickListener {
    final StrokeWidthLinearLayout layout;

    StrokeWidthClickListener(StrokeWidthLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onStrokeWidthChanged((Integer) v.getTag());
        }
    }
}
