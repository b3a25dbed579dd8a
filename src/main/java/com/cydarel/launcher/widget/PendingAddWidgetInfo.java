package com.cydarel.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.LauncherAppWidgetProviderInfo;
import com.cydarel.launcher.PendingAddItemInfo;

/**
 * An app widget about to be added: its provider, its spans, the size options it is bound with
 * and, once bound ahead of the drop, its host view.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    /** The provider, as the launcher's kind of provider info. */
    public final LauncherAppWidgetProviderInfo info;
    public int previewImage;
    public int icon;
    public Bundle bindOptions;
    public AppWidgetHostView boundWidget;

    public PendingAddWidgetInfo(AppWidgetProviderInfo info) {
        this.info = info instanceof LauncherAppWidgetProviderInfo ? (LauncherAppWidgetProviderInfo) info
                : LauncherAppWidgetProviderInfo.copyOf(info);
        itemType = ITEM_TYPE_APPWIDGET;
        componentName = info.provider;
        previewImage = info.previewImage;
        icon = info.icon;
    }

    /** A provider of the widget list, with the spans the launcher gives it. */
    public PendingAddWidgetInfo(Launcher launcher, LauncherAppWidgetProviderInfo info) {
        this(info);
        spanX = info.getCellWidth(launcher);
        spanY = info.getCellHeight(launcher);
        minSpanX = info.getMinWidth(launcher);
        minSpanY = info.getMinHeight(launcher);
    }

    /** A copy to bind: the spans and options, not a host view bound for the original. */
    public PendingAddWidgetInfo(PendingAddWidgetInfo copy) {
        this(copy.info);
        spanX = copy.spanX;
        spanY = copy.spanY;
        minSpanX = copy.minSpanX;
        minSpanY = copy.minSpanY;
        bindOptions = copy.bindOptions == null ? null : (Bundle) copy.bindOptions.clone();
    }
}
