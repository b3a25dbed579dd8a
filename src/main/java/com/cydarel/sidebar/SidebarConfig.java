package com.cydarel.sidebar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sidebar settings the overlay follows, read from the sidebar settings screens' keys.
 */
public final class SidebarConfig {
    private static SidebarConfig instance;

    /** The drag handle shows at the screen's edge while the sidebar runs. */
    public boolean handleEnabled = true;
    /** The handle's opacity in percent. */
    public int handleOpacity = 100;
    /** The panel's colour. */
    public int backgroundColor = 0xCC000000;
    /** The handle's distance from the top in pixels, as DragHandleWindow stores it; -1 centred. */
    public int handlePosition = -1;

    private SidebarConfig() {
    }

    public static SidebarConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SidebarConfig();
        }
        return instance;
    }

    public void applyPreferences(Context context, SharedPreferences prefs) {
        handleEnabled = prefs.getBoolean("drag_handle_enable", true);
        handleOpacity = prefs.getInt("drag_handle_opacity", 100);
        backgroundColor = prefs.getInt("pref_side_bar_background_color", 0xCC000000);
        handlePosition = prefs.getInt("drag_handle_position", -1);
    }
}
