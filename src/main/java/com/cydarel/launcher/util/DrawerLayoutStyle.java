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
        String[] values = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
        String[] titles = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_titles);
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(orientation)) {
                return titles[i];
            }
        }
        return titles[0];
    }

    /** The title of a drawer transition value (open and close animation), for its summary. */
    public static String getTransitionSummary(Context context, String transition) {
        String[] values = context.getResources().getStringArray(R.array.pref_drawer_transition_effect_values);
        String[] titles = context.getResources().getStringArray(R.array.pref_drawer_transition_effect_titles);
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(transition)) {
                return titles[i];
            }
        }
        return titles[0];
    }
}
