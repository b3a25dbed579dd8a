/*
 * Starts the clock widget's click intent when the widget is tapped; while that intent is null the
 * tap does nothing.
 */
package com.cydarel.lowidget;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private final ClockWidget clockWidget;

    ActionClickListener(ClockWidget widget) {
        this.clockWidget = widget;
    }

    @Override
    public void onClick(View v) {
        if (clockWidget.clickIntent != null) {
            clockWidget.getContext().startActivity(clockWidget.clickIntent);
        }
    }
}
