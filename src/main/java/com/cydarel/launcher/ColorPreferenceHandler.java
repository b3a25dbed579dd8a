package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import com.cydarel.launcher.setting.sub.IconListPreference;

/**
 * Passes a colour preference's new value to its listener, unless it is the value that stands
 * already.
 */
final class ColorPreferenceHandler implements Preference.OnPreferenceChangeListener {
    private ColorPickListener listener;
    private String lastValue;

    void setListener(ColorPickListener listener) {
        this.listener = listener;
    }

    /** From now on the drawer's stored colour counts as the value that stands. */
    void apply() {
        lastValue = SettingsPrefs.getDrawerColor(LauncherApplication.getAppContext());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = String.valueOf(newValue);
        if (!value.equals(lastValue) && listener != null) {
            lastValue = value;
            listener.onColorPicked((IconListPreference) preference, value);
        }
        return true;
    }
}
