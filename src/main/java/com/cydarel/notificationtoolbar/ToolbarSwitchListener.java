package com.cydarel.notificationtoolbar;

import android.widget.CompoundButton;

/** The edit box: while it is checked the switches can be dragged, and the screen keeps still. */
final class ToolbarSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    ToolbarSwitchListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.gridView.setDragEnabled(isChecked);
        activity.scrollView.setScrollEnabled(!isChecked);
    }
}
