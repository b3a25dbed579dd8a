package com.cydarel.lowidget;

import android.content.Context;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/** The styles of the clock widgets, as the clock settings store them: the colour they draw in. */
public final class ClockStyle {
    /** The clock settings changed the style; the clocks on the desktop redraw. */
    public static final String ACTION_UPDATE = "action_clock_view_update";
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF202020, 0xFF40A0FF, 0xFFFF8040};

    private ClockStyle() {
    }

    public static int getColor(Context context) {
        int style = SettingsPrefs.getClockStyle(context);
        return COLORS[style >= 0 && style < COLORS.length ? style : 0];
    }
}
