/*
 * OK handler of the icon scale dialog: turns the seek bar position back into a scale, commits it
 * to shared preferences and updates the preference summary.
 */
package com.cydarel.launcher.theme;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;

final class IconScaleConfirmCallback extends MaterialDialog.ButtonCallback {

    final IconScaleClickListener owner;

    IconScaleConfirmCallback(IconScaleClickListener iconScaleClickListener, SharedPreferences preferences, SeekBar seekBar,
            Preference preference) {
        this.owner = iconScaleClickListener;
        this.preferences = preferences;
        this.seekBar = seekBar;
        this.preference = preference;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Integer division halves the progress first: progress 51 gives 25 + 60 = 85, stored as
        // 0.85, so both 50 and 51 map to 85%; the commit also notifies ColorThemeConfigActivity,
        // which re-reads its fields.
        this.preferences.edit().putFloat("pref_color_app_icon_scale", (float) ((this.seekBar.getProgress() / 2 + 60) / 100.0))
                .commit();

        // Same formula as the stored value, so summary and stored scale agree.
        this.preference.setSummary(this.seekBar.getProgress() / 2 + 60 + "%");
    }

    private final SharedPreferences preferences;

    private final SeekBar seekBar;

    private final Preference preference;
}
