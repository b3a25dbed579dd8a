package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that the screen of one of the launcher's own widgets (frame, contact, free style, clock)
 * has set it up, and places the widget that the edit mode keeps waiting, with the id it got.
 */
final class WidgetUpdateReceiver extends BroadcastReceiver {
    final EditModePagedView view;

    WidgetUpdateReceiver(EditModePagedView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PendingAddCustomWidgetInfo tag = view.pendingWidgetTag;
        if (tag == null) {
            return;
        }
        view.pendingWidgetTag = null;
        tag.widgetInfo.appWidgetId = intent.getIntExtra("extra_widget_id", -1);
        EditModePagedView.requestPlaceItem(view, tag.widgetInfo, tag, null);
    }
}
