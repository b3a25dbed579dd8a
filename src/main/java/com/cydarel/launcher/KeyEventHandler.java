package com.cydarel.launcher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves the focus with the arrow keys between the views of the launcher's tabs and pages.
 */
final class KeyEventHandler {
    private KeyEventHandler() {
    }

    /** True when the key moved the focus. */
    static boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        View next = view.focusSearch(direction);
        return next != null && next.requestFocus(direction);
    }
}
