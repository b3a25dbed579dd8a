package com.cydarel.launcher.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The settings that the update check, its notices and the info centre keep: the app's default
 * preferences.
 */
final class PreferenceHolder {
    private final SharedPreferences preferences;

    private PreferenceHolder(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    static PreferenceHolder from(Context context) {
        return new PreferenceHolder(context);
    }

    SharedPreferences getPreferences() {
        return preferences;
    }
}
