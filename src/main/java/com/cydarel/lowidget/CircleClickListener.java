/*
 * Handles taps on the circle. Unless a clean animation is running, it refreshes the memory
 * figures, requests a garbage collection, records the freed degrees and animates the circle to the
 * new used angle.
 */
package com.cydarel.lowidget;

import android.view.View;

import com.cydarel.cleanupwidget.MemoryManager;

final class CircleClickListener implements View.OnClickListener {
    final CircleCleanWidget widget;

     CircleClickListener(CircleCleanWidget circleCleanWidget) {
        this.widget = circleCleanWidget;
    }

    public final void onClick(View v) {
        if (!widget.cleaning) {
            MemoryManager.update(this.widget.getContext());
            System.gc();
            float angle = widget.computeUsedAngle();
            // For example, a sweep of 270 that falls to 240 gives 30. A negative value means more
            // memory is now in use, which leads to the nothing-freed toast.
            widget.freedAngle = widget.circle.getSweepAngle() - angle;
            widget.circle.setTargetAngle(angle);
            widget.circle.startCleanAnimation();
        }
    }
}
