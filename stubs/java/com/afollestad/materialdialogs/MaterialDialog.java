/* Stand-in for the dialog library's unobfuscated names: MaterialDialog is the dialog (f is its
 * obfuscated name), MaterialDialog.Builder the builder j, with the theme setter. */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class MaterialDialog extends AlertDialog {
    MaterialDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The button of the action, once the dialog shows. */
    public final View getActionButton(DialogAction which) {
        return getButton(which == DialogAction.POSITIVE ? BUTTON_POSITIVE
                : which == DialogAction.NEGATIVE ? BUTTON_NEGATIVE : BUTTON_NEUTRAL);
    }

    public static class Builder extends j {
        public Builder(Context context) {
            super(context);
        }

        public Builder theme(Theme theme) {
            a(theme);
            return this;
        }

        @Override
        public Builder a(CharSequence title) {
            super.a(title);
            return this;
        }

        @Override
        public Builder b(CharSequence content) {
            super.b(content);
            return this;
        }

        @Override
        public Builder c(CharSequence text) {
            super.c(text);
            return this;
        }

        @Override
        public Builder d(CharSequence text) {
            super.d(text);
            return this;
        }
    }
}
