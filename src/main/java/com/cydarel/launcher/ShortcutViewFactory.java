package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * What the edit mode's widget page offers besides the launcher's own widgets: the installed
 * providers and shortcut activities, and the placeholders of the page. Each own widget and
 * placeholder has a label and a preview here, by its view id.
 */
final class ShortcutViewFactory {
    static final Point defaultMinSpan = new Point(1, 1);
    static final Point switchMinSpan = new Point(4, 1);
    static final Point digitalClockMinSpan = new Point(2, 1);

    /** View id, label, preview. */
    private static final int[][] WIDGETS = {
            {-1000, R.string.widget_search, R.drawable.widget_preview_search},
            {-1001, R.string.widget_app_search, R.drawable.widget_preview_search},
            {-1002, R.string.widget_more, R.drawable.widget_preview_more},
            {-1003, R.string.widget_super_widget, R.drawable.widget_preview_more},
            {-1004, R.string.widget_store_widget, R.drawable.widget_preview_more},
            {8081, R.string.widget_search, R.drawable.widget_preview_search},
            {8087, R.string.widget_frame, R.drawable.widget_preview_frame},
            {8088, R.string.widget_contacts, R.drawable.widget_preview_contacts},
            {8089, R.string.widget_switch, R.drawable.widget_preview_switch},
            {8090, R.string.widget_analog_clock, R.drawable.widget_preview_clock},
            {8091, R.string.widget_free_style, R.drawable.widget_preview_frame},
            {8092, R.string.widget_boost, R.drawable.widget_preview_boost},
            {8093, R.string.widget_digital_clock, R.drawable.widget_preview_clock},
            {8095, R.string.widget_app_search, R.drawable.widget_preview_search},
    };

    private ShortcutViewFactory() {
    }

    /** The installed widget providers and shortcut activities, by label. */
    static Collection getDefaultWidgets() {
        Context context = LauncherAppState.getContext();
        ArrayList widgets = LauncherModel.getWidgetsAndShortcuts(context);
        Collections.sort(widgets, new AppLabelComparator(context.getPackageManager()));
        return widgets;
    }

    static LauncherAppWidgetInfo createPlaceholder(int viewId) {
        return new LauncherAppWidgetInfo(viewId, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
    }

    static int getPreviewResource(LauncherAppWidgetInfo info) {
        int[] widget = find(info.viewId);
        return widget == null ? 0 : widget[2];
    }

    static CharSequence getLabel(Context context, int viewId) {
        int[] widget = find(viewId);
        return widget == null ? "" : context.getText(widget[1]);
    }

    private static int[] find(int viewId) {
        for (int[] widget : WIDGETS) {
            if (widget[0] == viewId) {
                return widget;
            }
        }
        return null;
    }
}
