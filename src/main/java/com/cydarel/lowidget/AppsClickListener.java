/*
 * On a tap, opens the launcher's app search over the shared list of all apps. The search widget
 * casts its context to Launcher, so it attaches this listener only when the context is a Launcher
 * and that list is non-null.
 */
package com.cydarel.lowidget;

import android.view.View;

import com.cydarel.launcher.AppsCustomizePagedView;
import com.cydarel.launcher.Launcher;

import java.util.List;

final class AppsClickListener implements View.OnClickListener {

    private final SearchWidgetView searchWidget;

    AppsClickListener(SearchWidgetView searchWidgetView) {
        this.searchWidget = searchWidgetView;
    }

    @Override
    public void onClick(View v) {
        ((Launcher) searchWidget.context).showAppsSearch((List) AppsCustomizePagedView.allApps);
    }

}
