/*
 * Listener for the colour theme footer's first button; clicking it does nothing, leaving the
 * screen and stored settings unchanged.
 */
package com.cydarel.launcher.theme;

import android.view.View;

final class ColorThemeEmptyClickListener implements View.OnClickListener {

    final ColorThemeConfigActivity activity;

    ColorThemeEmptyClickListener(ColorThemeConfigActivity colorThemeConfigActivity) {
        this.activity = colorThemeConfigActivity;
    }

    @Override
    public final void onClick(View v) {
    }
}
