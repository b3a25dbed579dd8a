/*
 * Stand-in for the dialog library's dialog (MaterialDialog), a small working replacement over
 * android.app.AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class f extends AlertDialog {
    f(final j builder) {
        super(builder.context);
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.callback != null) {
                        builder.callback.a(f.this);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.callback != null) {
                        builder.callback.b(f.this);
                    }
                }
            });
        }
    }
}
