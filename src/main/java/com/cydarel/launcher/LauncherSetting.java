package com.cydarel.launcher;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

/**
 * The launcher's settings.
 */
public class LauncherSetting extends PreferenceActivity {
    /** A setting changed that the home screen shows: it rebuilds when it comes back. */
    private static boolean sDirty;
    private static boolean sDialogShowing;
    /** While false, preferences being added keep their own layouts. */
    private static boolean sDefaultStyle = true;

    // Parts H and I.

    public static void setDirty(boolean dirty) {
        sDirty = dirty;
    }

    // Part E.

    /** An event of the launcher, for the statistics. */
    public static void recordEvent(String category, String event) {
        com.stats.agent.AnalyticsAgent.onEvent(LauncherAppState.getContext(), category + "_" + event);
    }

    public static boolean isDirty() {
        return sDirty;
    }

    public static void setDialogShowing(boolean showing) {
        sDialogShowing = showing;
    }

    public static boolean isDialogShowing() {
        return sDialogShowing;
    }

    // Part N.

    public static void setDefaultStyle(boolean defaultStyle) {
        sDefaultStyle = defaultStyle;
    }

    public static boolean isDefaultStyle() {
        return sDefaultStyle;
    }

    /** A row of the premium version: for other users it only says so when tapped. */
    public static void applyLayout(final Context context, Preference preference) {
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference p) {
                Toast.makeText(context, R.string.premium_only, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    // Parts J and K.
}
