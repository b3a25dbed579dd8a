/*
 * Listens to the clean animation of CircleCleanWidget's circle. It sets the widget's cleaning flag
 * at the start, so further clicks are ignored. At the end it clears the flag and shows a toast
 * with the freed memory.
 */
package com.cydarel.lowidget;

import android.animation.Animator;
import android.widget.Toast;

final class CircleAnimatorListener implements  Animator.AnimatorListener {
    final CircleCleanWidget widget;

   CircleAnimatorListener(CircleCleanWidget circleCleanWidget) {
        this.widget = circleCleanWidget;
    }

    public final void onAnimationStart(Animator animation) {
        widget.cleaning = true;
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        if (widget.freedAngle > 0.0f) {
            // freedAngle in degrees becomes bytes by angle / 360 * totalMemory, then megabytes by
            // >> 20. For example, 90 degrees of 4 GB gives 1 GB, which is 1024 MB. The
            // float-to-int cast saturates at Integer.MAX_VALUE, so the figure caps near 2047 MB.
            Toast.makeText(widget.getContext(), widget.getContext().getString(R.string.clean_toast_freed, new Object[]{Integer.valueOf(((int) ((widget.freedAngle / 360.0f) * ((float) widget.totalMemory))) >> 20)}), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(widget.getContext(), R.string.clean_toast_nothing_freed, Toast.LENGTH_SHORT).show();
        }

        widget.cleaning = false;
    }

    public final void onAnimationCancel(Animator animation) {
    }
}
