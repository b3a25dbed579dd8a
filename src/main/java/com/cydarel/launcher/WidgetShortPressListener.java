package com.cydarel.launcher;

import android.view.View;

/**
 * Told when a widget tile is held long enough to start configuring its widget, and when the press
 * ends without that.
 */
interface WidgetShortPressListener {
    void beginWidgetConfigure(View widget);

    void cleanUpShortPress();
}
