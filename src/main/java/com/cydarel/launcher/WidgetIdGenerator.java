package com.cydarel.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Gives each of the launcher's own widgets that keeps settings (a frame, a contact, a free style
 * widget) an id of its own, counted on in the preferences.
 */
public final class WidgetIdGenerator {
    private static final String KEY = "key_custom_widget_next_id";
    private final SharedPreferences prefs;

    WidgetIdGenerator(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public long nextId() {
        long id = prefs.getLong(KEY, 1);
        prefs.edit().putLong(KEY, id + 1).commit();
        return id;
    }
}
