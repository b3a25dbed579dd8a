/*
 * Handles a choice in the ThemeMenuDialog shown for one installed locker theme. The clicked row's
 * tag is compared, ignoring case, with four string resources to apply the theme at position, share
 * it, open it in the market, or uninstall it. When themePackage is null, share and market act on
 * this app itself.
 */
package com.cydarel.launcher.theme.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cydarel.launcher.dialog.ThemeMenuDialog;
import com.cydarel.launcher.util.AppUtils;

final class InstalledItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final void onItemClick(AdapterView parent, View itemView, int index, long id)
    {
        // Every row must have a tag. Each check below is a separate if, so a tag that equals more
        // than one of the strings runs each matching action.
        String tag = itemView.getTag().toString();
        if(tag.equalsIgnoreCase(view.context.getString(2131624608)))
            view.applyLocker(position);
        if(tag.equalsIgnoreCase(view.context.getString(2131624123)))
            if(themePackage != null)
                AppUtils.shareTheme(view.context, themeName, themePackage);
            else
                AppUtils.shareApp(view.context);
        if(tag.equalsIgnoreCase(view.context.getString(2131624610)))
            if(themePackage != null)
                AppUtils.openInMarket(view.context, themePackage);
            else
                AppUtils.openInMarket(view.context, view.context.getPackageName());
        if(tag.equalsIgnoreCase(view.context.getString(2131624611)))
        {
            TextUtils.equals(LockerInstalledView.appliedTheme, themePackage);
            AppUtils.uninstallPackage(view.context, themePackage);
        }
        // The dialog is dismissed after any action, and also when the tag matches none of the
        // strings.
        dialog.dismiss();
    }

    private final String themePackage;
    private final String themeName;
    private final int position;
    private final ThemeMenuDialog dialog;
    final LockerInstalledView view;

    InstalledItemClickListener(LockerInstalledView view, int position, String themePackage, String themeName, ThemeMenuDialog dialog)
    {
        this.view = view;
        this.position = position;
        this.themePackage = themePackage;
        this.themeName = themeName;
        this.dialog = dialog;
    }
}
