package com.cydarel.lowidget;

import android.content.Context;
import android.view.View;

import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.LauncherAppWidgetInfo;

final class ItemClickListener implements View.OnClickListener {

    final SuperWidgetView superWidget;

    private final Context context;

    ItemClickListener(SuperWidgetView superWidgetView, Context context) {
        this.superWidget = superWidgetView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The widget's tag must be its LauncherAppWidgetInfo. Its cell, span and page are
        // sent so the added widget uses this view's position and size.
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) superWidget
                .getTag();

        // Nothing is sent when componentName is null, which is the case for unknown actions.
        if (superWidget.componentName != null) {
            Launcher.sendAddWidgetBroadcast(context, superWidget.componentName, new int[]{info.cellX, info.cellY},
                    new int[]{info.spanX, info.spanY}, info.screenId);
        }
    }

}
