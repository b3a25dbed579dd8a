/*
 * Starts a cleanup for MemoryCleanWidget on click, but ignores clicks while a running CleanTask
 * has the widget's cleaning flag set.
 */
package com.cydarel.lowidget;

import android.view.View;

final class CleanClickListener implements View.OnClickListener {
    final MemoryCleanWidget widget;

     CleanClickListener(MemoryCleanWidget memoryCleanWidget) {
        this.widget = memoryCleanWidget;
    }

    public final void onClick(View v) {
        if (!widget.cleaning) {
            widget.startCleanup();
        }
    }
}
