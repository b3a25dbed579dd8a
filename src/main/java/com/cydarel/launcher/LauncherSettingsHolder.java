/*
 * Builds the drawer's category view. The constructor inflates a scroll view that holds a vertical
 * container. bind rebuilds that container with one grid section per folder and a final all-apps
 * section. Folder items that are shortcuts are matched back to an app through their intent's
 * component in AppsCustomizePagedView.allApps, and items with no match are skipped. showItem reads
 * the container's last child, so it only finds an app after bind has run.
 */
package com.cydarel.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * The drawer in the "Vertical with category" style: each drawer folder is a category with its
 * apps, and all the apps follow, in one scrolling column. Each category is a grid in container.
 */
final class LauncherSettingsHolder {
    final Launcher launcher;
    final AppsCustomizePagedView pagedView;
    final ScrollView scrollView;
    final LinearLayout container;

    LauncherSettingsHolder(Launcher launcher, AppsCustomizePagedView pagedView) {
        this.launcher = launcher;
        this.pagedView = pagedView;
        // Passing false with pagedView as the parent gives the inflated view layout params but
        // does not attach it, so the owner must add scrollView itself.
        scrollView = (ScrollView) LayoutInflater.from(launcher).inflate(R.layout.apps_category_view, pagedView, false);
        container = (LinearLayout) scrollView.findViewById(R.id.apps_category_container);
    }

    void bind(List<FolderInfo> folders, List<AppInfo> apps, int columns) {
        // Clearing first makes a second bind replace the sections instead of appending to them.
        container.removeAllViews();
        for (FolderInfo folder : folders) {
            addCategory(folder.title, folder.contents, columns);
        }
        // The all-apps section goes last because showItem looks for apps only in the container's
        // last child.
        addCategory(launcher.getText(R.string.title_label_all_apps), apps, columns);
    }

    private void addCategory(CharSequence title, List<? extends ItemInfo> items, int columns) {
        GridLayout section = new GridLayout(launcher);
        section.setColumnCount(columns);
        TextView header = (TextView) LayoutInflater.from(launcher).inflate(R.layout.apps_category_title, section, false);
        header.setText(title);
        // The header takes row 0 and spans every column, so the icons start on the next row.
        GridLayout.LayoutParams headerParams = new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(0, columns));
        section.addView(header, headerParams);
        // Each cell gets an equal share of the screen width, for example 1080 px / 4 columns = 270
        // px; integer division drops any remainder.
        int width = launcher.getResources().getDisplayMetrics().widthPixels / columns;
        for (ItemInfo item : items) {
            AppInfo app = item instanceof ShortcutInfo ? appOf((ShortcutInfo) item) : (AppInfo) item;
            if (app == null) {
                continue;
            }
            View icon = pagedView.createItemView(app, section);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width;
            section.addView(icon, params);
        }
        container.addView(section);
    }

    private static AppInfo appOf(ShortcutInfo shortcut) {
        if (shortcut.intent == null || shortcut.intent.getComponent() == null) {
            return null;
        }
        return AllAppsList.findApp(AppsCustomizePagedView.allApps, shortcut.intent.getComponent());
    }

    /** Scrolls to the app in the all-apps category and makes it pulse. */
    void showItem(AppInfo app) {
        // getChildAt returns null when nothing has been bound yet.
        View last = container.getChildAt(container.getChildCount() - 1);
        if (last == null) {
            return;
        }
        for (int i = 0; i < ((GridLayout) last).getChildCount(); i++) {
            View child = ((GridLayout) last).getChildAt(i);
            // The tag is compared by identity, so only a view tagged with this same AppInfo
            // instance matches. The target is the section's top plus the child's top within it.
            if (child.getTag() == app) {
                scrollView.smoothScrollTo(0, last.getTop() + child.getTop());
            }
        }
        // The pulse is posted whether or not a match was found, and it runs after the messages
        // already queued on the view.
        scrollView.post(new PulseItemRunnable(this, app));
    }
}
