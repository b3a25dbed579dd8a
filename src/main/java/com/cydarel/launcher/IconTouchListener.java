package com.cydarel.launcher;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a folder preview image a little while it is pressed; the click itself goes on to the
 * launcher.
 */
final class IconTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    IconTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }
}
