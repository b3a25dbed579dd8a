/*
 * Dismisses the MaterialDialog passed at construction whenever the view it is attached to is
 * clicked.
 */
package com.cydarel.launcher.setting.sub;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DialogDismissClickListener implements View.OnClickListener {

    final FootMenuPreference preference;

    DialogDismissClickListener(FootMenuPreference footMenuPreference, MaterialDialog dialog) {
        this.preference = footMenuPreference;
        this.dialog = dialog;
    }

    private final MaterialDialog dialog;

    @Override
    public final void onClick(View v) {
        // Dismissing also fires any dismiss listeners set on that dialog.
        this.dialog.dismiss();
    }
}
