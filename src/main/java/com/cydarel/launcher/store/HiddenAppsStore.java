/*
 * Each getInstance call wraps the same private "hidden_apps" preferences file. The hidden set
 * lives under the key "hidden", and each group under "group_" followed by its id. Getters return
 * copies, setters store copies, and writes use commit, so they are written before the setter
 * returns.
 */
package com.cydarel.launcher.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The apps hidden from the drawer and the apps of each drawer group, as flattened component names
 * in the "hidden_apps" preferences.
 */
public final class HiddenAppsStore {
    private final SharedPreferences prefs;

    private HiddenAppsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hidden_apps", Context.MODE_PRIVATE);
    }

    public static HiddenAppsStore getInstance(Context context) {
        return new HiddenAppsStore(context);
    }

    public HashSet<String> getHiddenApps() {
        // Copied because the set returned by getStringSet must not be changed by the caller.
        return new HashSet<String>(prefs.getStringSet("hidden", new HashSet<String>()));
    }

    public void setHiddenApps(Set<String> components) {
        prefs.edit().putStringSet("hidden", new HashSet<String>(components)).commit();
    }

    public HashSet<String> getGroupApps(String groupId) {
        // A group id of "work" reads the key "group_work"; an unknown id gives an empty set.
        return new HashSet<String>(prefs.getStringSet("group_" + groupId, new HashSet<String>()));
    }

    public void setGroupApps(String groupId, Set<String> components) {
        prefs.edit().putStringSet("group_" + groupId, new HashSet<String>(components)).commit();
    }
}
