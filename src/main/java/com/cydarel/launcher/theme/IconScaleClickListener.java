/*
 * Opens a dialog to pick the launcher icon scale when its preference is tapped. It reads the
 * stored scale, shows it as a percent and sets a seek bar to match; IconScaleSeekListener updates
 * the percent label while dragging, and IconScaleConfirmCallback stores the new scale and summary
 * only on OK.
 */
package com.cydarel.launcher.theme;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydarel.launcher.R;

final class IconScaleClickListener implements Preference.OnPreferenceClickListener {

    final ColorThemeConfigActivity activity;

    IconScaleClickListener(ColorThemeConfigActivity colorThemeConfigActivity, Preference iconScalePreference) {
        this.activity = colorThemeConfigActivity;
        this.preference = iconScalePreference;
    }

    private final Preference preference;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ColorThemeConfigActivity activity = this.activity;
        View textEntryView = activity.getLayoutInflater().inflate(R.layout.dialog_seekint_layout, null);
        SeekBar seekBar = (SeekBar) textEntryView.findViewById(R.id.seek_bar);
        TextView textview = (TextView) textEntryView.findViewById(R.id.progress_view);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);

        // Read fresh from preferences rather than from the activity's field, with the same 0.85
        // default.
        float iconScale = prefs.getFloat("pref_color_app_icon_scale", 0.85f);
        // Truncated to a whole percent: 0.85 gives 85.
        int scale = (int) (iconScale * 100);

        textview.setText(scale + "%");

        // The seek bar covers scales from 60% upwards in half-percent steps.
        seekBar.setProgress((scale - 60) * 2);
        // The listener is attached after the starting progress is set, so the label keeps the
        // exact stored percent until the bar moves; a stored 85 starts the bar at progress 50.
        seekBar.setOnSeekBarChangeListener(new IconScaleSeekListener(this, textview));

        // OK commits through IconScaleConfirmCallback; cancel just closes and leaves the stored
        // scale.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(activity).title(R.string.pref_color_app_icon_scale_title).customView(textEntryView)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .callback(new IconScaleConfirmCallback(this, prefs, seekBar, this.preference))
                .show();

        // Returning true marks the click as handled.
        return true;
    }
}
