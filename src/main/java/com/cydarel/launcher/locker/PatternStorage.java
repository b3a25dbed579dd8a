/*
 * Reads the saved unlock pattern string from the default shared preferences, returning null when
 * none has been stored.
 */
package com.cydarel.launcher.locker;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PatternStorage {
    public static String getSavedPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("key_private_box_pattern_pwd", null);
    }
}
