package com.cydarel.notificationtoolbar;

import com.cydarel.switchwidget.util.DraggableGridView;
import com.cydarel.switchwidget.util.SwitchUtils;

/** A switch was dragged to another place: the new order is stored for the screen's grid. */
final class GridChangeListener implements DraggableGridView.OnGridChangeListener {
    final NotificationToolbarMoreActivity activity;

    GridChangeListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGridChanged(int from, int to) {
        activity.toolbarItems.add(to, activity.toolbarItems.remove(from));
        SwitchUtils.saveSwitchList(activity, activity.widgetId, activity.toolbarItems);
    }
}
