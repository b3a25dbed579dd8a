package com.cydarel.launcher.util;

import android.view.LayoutInflater;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.R;
import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.Workspace;

/**
 * Actions of the edit mode on the desktop.
 */
public final class WorkspaceUtils {
    private WorkspaceUtils() {
    }

    /**
     * The "more widgets" placeholder: the list of every widget by app, whose tiles go on the
     * desktop's current page.
     */
    public static void onPlaceholderClick(Launcher launcher, Workspace workspace) {
        new MaterialDialog.Builder(launcher).title(R.string.widget_more).customView(LayoutInflater.from(launcher).inflate(R.layout.widgets_view, null))
                .positiveText(R.string.ok).show();
    }
}
