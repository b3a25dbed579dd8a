/*
 * Handles a tap on a list row: records the index as the selection, reports it to the preference as
 * a positive-button click, then closes the dialog.
 */
package com.cydarel.launcher.setting.sub;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

final class IconListItemSelectListener implements MaterialDialog.ListCallback {

    final IconListPreference preference;

    IconListItemSelectListener(IconListPreference iconListPreference) {
        this.preference = iconListPreference;
    }

    @Override
    public final void onSelection(MaterialDialog dialog, int which) {
        this.preference.selectedIndex = which;

        // The click is reported before dismiss, while the dialog is still open.
        this.preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
