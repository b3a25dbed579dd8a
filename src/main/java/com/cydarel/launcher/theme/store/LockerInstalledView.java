/*
 * Lists the installed lock-screen themes by scanning every installed package for the locker theme
 * prefix. The theme whose package equals the stored "pref_locker_theme" is marked current. A tap
 * builds a four-row menu whose clicks go to InstalledItemClickListener with the item's position.
 * applyLocker stores the chosen package, sends it to the locker app and reloads the list.
 * appliedTheme is static, so every instance shares it.
 */
package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.cydarel.launcher.R;
import com.cydarel.launcher.dialog.ThemeMenuDialog;
import com.cydarel.launcher.theme.store.model.ThemeItem;
import com.cydarel.launcher.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock-screen themes installed: the apps whose package starts with the locker theme prefix.
 * A tap opens the theme's menu: apply, share, rate in the store, uninstall.
 */
public class LockerInstalledView extends android.widget.FrameLayout implements AdapterView.OnItemClickListener {
    /** The package of the lock-screen theme in use. */
    static String appliedTheme;

    /**
     * Kept for package and string lookups; LockerInstallDialogCallback also reads it to open the
     * store page.
     */
    final Context context;
    /**
     * The adapter holds this same list; loadThemes refills it in place, so each refill must be
     * followed by notifyDataSetChanged.
     */
    private final List<ThemeItem> themes = new ArrayList<ThemeItem>();
    private final ThemePreviewAdapter adapter;

    public LockerInstalledView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_tab_view, this, true);
        // Read before loadThemes, because each item's current flag is compared against it.
        appliedTheme = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_locker_theme", null);
        loadThemes();
        adapter = new ThemePreviewAdapter(context, themes);
        GridView grid = (GridView) findViewById(R.id.theme_content_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    private void loadThemes() {
        themes.clear();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // A plain prefix test: "com.cydarel.locker.theme.blue" matches, while the locker app
            // "com.cydarel.locker" itself does not.
            if (info.packageName.startsWith("com.cydarel.locker.theme")) {
                ThemeItem item = new ThemeItem();
                item.packageName = info.packageName;
                // Without application info, the package name stands in as the label.
                item.name = info.applicationInfo != null
                        ? String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager())) : info.packageName;
                item.installed = true;
                item.current = info.packageName.equals(appliedTheme);
                themes.add(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter shows, so the tapped cell and the item
        // line up.
        ThemeItem item = themes.get(position);
        ThemeMenuDialog dialog = new ThemeMenuDialog(context);
        List<String> labels = new ArrayList<String>();
        // The rows appear in this order: apply, share, store page, uninstall.
        labels.add(context.getString(R.string.locker_menu_apply));
        labels.add(context.getString(R.string.locker_menu_share));
        labels.add(context.getString(R.string.locker_menu_market));
        labels.add(context.getString(R.string.locker_menu_uninstall));
        ListView list = new ListView(context);
        list.setAdapter(new MenuItemAdapter(context, labels));
        dialog.setMenuView(list);
        // The listener gets the position and the dialog as well as the package and name, so it can
        // call back into this view and close the menu.
        list.setOnItemClickListener(new InstalledItemClickListener(this, position, item.packageName, item.name, dialog));
        dialog.show();
    }

    /**
     * Gives the theme to the locker app; without the locker app installed, offers its store page.
     */
    void applyLocker(int position) {
        // Without the locker app, the user is offered the download and nothing is stored, so
        // appliedTheme keeps its old value.
        if (!AppUtils.isAppInstalled(context, LockerThemeTabActivity.lockerPackage)) {
            new com.afollestad.materialdialogs.MaterialDialog.Builder(context).title(R.string.locker_install_title)
                    .content(R.string.locker_install_message).positiveText(R.string.download).negativeText(R.string.cancel)
                    .callback(new LockerInstallDialogCallback(this)).show();
            return;
        }
        ThemeItem item = themes.get(position);
        // The static field is updated first, so the reload below marks the new theme as current.
        appliedTheme = item.packageName;
        // commit writes the preference before the broadcast goes out.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_locker_theme", appliedTheme).commit();
        // setPackage limits the broadcast to the locker app's package.
        context.sendBroadcast(new Intent("com.cydarel.locker.ACTION_APPLY_THEME")
                .setPackage(LockerThemeTabActivity.lockerPackage).putExtra("EXTRA_THEME_PKG", appliedTheme));
        onRefresh();
    }

    void onRefresh() {
        loadThemes();
        // Needed because loadThemes changed the adapter's list in place.
        adapter.notifyDataSetChanged();
    }
}
