package com.cydarel.notificationtoolbar;

import android.widget.CompoundButton;

/** The edit box: while it is checked the switches can be dragged, and the screen keeps still. */
final class DragSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    DragSwitchListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.gridView.setDragEnabled(isChecked);
        activity.scrollView.setScrollEnabled(!isChecked);
    }
}
