package com.cydarel.launcher.util;

import android.content.Context;

import com.cydarel.R;
import com.cydarel.launcher.LauncherApplication;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * The drawer's layout style: "Horizontal" pages, a "Vertical" list, or "Vertical with category".
 */
public final class DrawerLayoutStyle {
    private DrawerLayoutStyle() {
    }

    public static String getStyle() {
        return SettingsPrefs.getDrawerStyle(LauncherApplication.getAppContext());
    }

    /** The title of a slide orientation value, for its preference's summary. */
    public static String getSummary(Context context, String orientation) {
        return title(context, R.array.pref_drawer_slide_orientation_values, R.array.pref_drawer_slide_orientation_titles, orientation);
    }

    /** The title of a drawer transition value (open and close animation), for its summary. */
    public static String getTransitionSummary(Context context, String transition) {
        return title(context, R.array.pref_drawer_transition_effect_values, R.array.pref_drawer_transition_effect_titles, transition);
    }

    /** The title beside the value in the two arrays; the first title for an unknown value. */
    private static String title(Context context, int valuesRes, int titlesRes, String value) {
        String[] values = context.getResources().getStringArray(valuesRes);
        String[] titles = context.getResources().getStringArray(titlesRes);
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return titles[i];
            }
        }
        return titles[0];
    }
}
