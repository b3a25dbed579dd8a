/*
 * View click listener that dismisses the dialog given to its constructor.
 */
package com.cydarel.launcher;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements
View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }

    DialogDismissClickListener(final Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    private final Dialog dialog;
}
