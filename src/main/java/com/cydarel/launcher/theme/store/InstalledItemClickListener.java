package com.cydarel.launcher.theme.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cydarel.launcher.dialog.ThemeMenuDialog;
import com.cydarel.launcher.util.AppUtils;

/**
 * Handles one menu entry for a locker theme. The entry is found by comparing the item view's tag
 * text with string resources, ignoring case.
 */
final class InstalledItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final void onItemClick(AdapterView adapterview, View itemView, int i1, long l1)
    {
        String s = itemView.getTag().toString();
        if(s.equalsIgnoreCase(view.context.getString(2131624608)))
            view.applyLocker(i);
        // With no theme package, the app itself is shared or opened in the market instead.
        if(s.equalsIgnoreCase(view.context.getString(2131624123)))
            if(themePackage != null)
                AppUtils.shareTheme(view.context, themeName, themePackage);
            else
                AppUtils.shareApp(view.context);
        if(s.equalsIgnoreCase(view.context.getString(2131624610)))
            if(themePackage != null)
                AppUtils.openInMarket(view.context, themePackage);
            else
                AppUtils.openInMarket(view.context, view.context.getPackageName());
        if(s.equalsIgnoreCase(view.context.getString(2131624611)))
        {
            TextUtils.equals(LockerInstalledView.appliedTheme, themePackage);
            AppUtils.uninstallPackage(view.context, themePackage);
        }
        // The dialog is dismissed whatever was chosen, even when no entry matched.
        item.dismiss();
    }

    private final String themePackage;
    private final String themeName;
    private final int i;
    private final ThemeMenuDialog item;
    final LockerInstalledView view;

    InstalledItemClickListener(LockerInstalledView lockerinstalledview, int i1, String s1, String s, ThemeMenuDialog thememenudialog)
    {
        view = lockerinstalledview;
        i = i1;
        themePackage = s1;
        themeName = s;
        item = thememenudialog;
    }
}
