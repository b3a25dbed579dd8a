package com.cydarel.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The settings the launcher's service reads, kept for the service's lifetime.
 */
public final class SettingsHelper {
    final SharedPreferences prefs;

    public SettingsHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
