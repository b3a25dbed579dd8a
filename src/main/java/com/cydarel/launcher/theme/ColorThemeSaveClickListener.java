/*
 * Footer save button: writes the activity's cached theme fields to shared preferences through
 * saveSettings, then closes the screen.
 */
package com.cydarel.launcher.theme;

import android.view.View;

final class ColorThemeSaveClickListener implements View.OnClickListener {

    final ColorThemeConfigActivity activity;

    ColorThemeSaveClickListener(ColorThemeConfigActivity colorThemeConfigActivity) {
        this.activity = colorThemeConfigActivity;
    }

    @Override
    public final void onClick(View v) {
        // Saving comes first, so the values are committed before finish.
        this.activity.saveSettings();
        this.activity.finish();
    }
}
