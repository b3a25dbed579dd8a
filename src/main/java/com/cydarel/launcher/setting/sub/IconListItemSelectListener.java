package com.cydarel.launcher.setting.sub;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.n;

/**
 * Reports a tap as a positive click and then dismisses, so the preference handles the pick as if
 * OK were pressed.
 */
final class IconListItemSelectListener implements n {

    final IconListPreference preference;

    IconListItemSelectListener(IconListPreference iconListPreference) {
        this.preference = iconListPreference;
    }

    @Override
    public final void a(f dialog, int which) {
        // Set before onClick runs so the choice is already in place.
        this.preference.selectedIndex = which;

        this.preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
