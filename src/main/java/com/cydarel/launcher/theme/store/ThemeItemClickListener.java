/*
 * Handles a choice in the theme menu dialog for one installed theme by matching the tapped row's
 * tag against localized labels for apply, share, delete and uninstall. Apply goes through the
 * installed view, while delete and uninstall of an installed package go to AppUtils. Uninstalling
 * a theme that is not an installed package removes its folder on disk, refreshes the view and
 * broadcasts the online view's uninstalled action. The dialog is dismissed after every tap.
 */
package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cydarel.launcher.R;
import com.cydarel.launcher.dialog.ThemeMenuDialog;
import com.cydarel.launcher.theme.store.model.ThemeItem;
import com.cydarel.launcher.util.AppUtils;

import java.io.File;

final class ThemeItemClickListener
implements AdapterView.OnItemClickListener {
    private final String themeName;
    private final ThemeMenuDialog dialog;
    private final int position;
    private final String themePackage;
    final ThemeInstalledView installedView;

    ThemeItemClickListener(ThemeInstalledView themeInstalledView, int position, String themeName, String themePackage, ThemeMenuDialog themeMenuDialog) {
        this.installedView = themeInstalledView;
        this.position = position;
        this.themeName = themeName;
        this.themePackage = themePackage;
        this.dialog = themeMenuDialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        // Tags are compared ignoring case, and each check is a separate if, so a tag matching
        // several labels runs each matching action.
        String tag = view.getTag().toString();
        if (tag.equalsIgnoreCase(this.installedView.context.getString(R.string.dialog_btn_apply_theme))) {
            this.installedView.applyTheme(this.position);
        }
        if (tag.equalsIgnoreCase(this.installedView.context.getString(R.string.dialog_btn_theme_detail))) {
            AppUtils.shareTheme(this.installedView.context, this.themeName, this.themePackage);
        }
        if (tag.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_menu_delete))) {
            AppUtils.uninstallTheme(this.installedView.context, this.themePackage);
        }
        if (tag.equalsIgnoreCase(this.installedView.context.getString(R.string.theme_menu_uninstall))) {
            // Uninstalling the theme in use first applies the item at position 1, before anything
            // is removed.
            if (TextUtils.equals(this.installedView.currentTheme, this.themePackage)) {
                this.installedView.applyTheme(1);
            }
            // The two fixed names are handed to uninstallTheme even when they are not installed
            // packages.
            if (AppUtils.isAppInstalled(this.installedView.context, this.themePackage) || TextUtils.equals(this.themePackage, "com.cydarel.androidL") || TextUtils.equals(this.themePackage, "native")) {
                AppUtils.uninstallTheme(this.installedView.context, this.themePackage);
            } else {
                // The package name must be longer than 22 characters or substring throws. The
                // remainder is appended directly to dir with no separator.
                String folderName = ((ThemeItem)this.installedView.themeItems.get(this.position)).packageName.substring(22);
                File file = new File(new StringBuilder(String.valueOf(((ThemeItem)this.installedView.themeItems.get(this.position)).dir)).append(folderName).toString());
                // A folder that does not exist leads to nothing: no refresh and no broadcast.
                if (file.exists()) {
                    ThemeInstalledView.deleteRecursive(file.getPath());
                    this.installedView.onRefresh();
                    Intent intent = new Intent();
                    intent.setAction(ThemeOnlineView.uninstalledThemeAction);
                    this.installedView.context.sendBroadcast(intent);
                }
            }
        }
        this.dialog.dismiss();
    }
}
