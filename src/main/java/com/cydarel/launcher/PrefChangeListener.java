/*
 * Passes each shared-preference change it receives, with the changed key, to the service's
 * applySidebarSettings, giving the service itself as the context argument, then logs the key.
 */
package com.cydarel.launcher;

import android.content.SharedPreferences;
import android.util.Log;

final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final LauncherService service;

    PrefChangeListener(LauncherService service) {
        this.service = service;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        this.service.applySidebarSettings(this.service, prefs, key);
        Log.e("Test", "Changed SharedPreferences=  " + key);
    }
}
