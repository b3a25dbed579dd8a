/*
 * Adds a drawer group and opens the app picker for it. The extra tab specs string holds four
 * ';'-separated fields per group, so the new number is the field count over four plus one. Its
 * spec is appended, and AppsDrawerGroupSelectAppsActivity starts with that number as the group id.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * The groups row: a new drawer group, shown as an extra tab, and the choice of its apps.
 */
final class GroupClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    GroupClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String specs = SettingsPrefs.getExtraTabSpecs(activity);
        // Each group adds four fields (id, title, 1, number), so two groups make 8 fields and 8 /
        // 4 + 1 gives group 3; an empty string gives group 1.
        int group = specs.isEmpty() ? 1 : specs.split(";").length / 4 + 1;
        String title = activity.getString(R.string.pref_drawer_group_title, group);
        SettingsPrefs.setExtraTabSpecs(activity, specs + (specs.isEmpty() ? "" : ";") + "group" + group + ";" + title + ";1;" + group);
        activity.startActivity(new Intent(activity, AppsDrawerGroupSelectAppsActivity.class)
                .putExtra(AppsDrawerGroupSelectAppsActivity.EXTRA_GROUP_ID, String.valueOf(group)));
        return true;
    }
}
