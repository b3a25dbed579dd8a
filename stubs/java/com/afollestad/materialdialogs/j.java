/*
 * Stand-in for the dialog library's builder (MaterialDialog.Builder), a small working replacement
 * over android.app.AlertDialog: title, content, button texts, button callback, build and show.
 */
package com.afollestad.materialdialogs;

import android.content.Context;

public class j {
    final Context context;
    CharSequence title;
    CharSequence content;
    CharSequence positiveText;
    CharSequence negativeText;
    k callback;

    public j(Context context) {
        this.context = context;
    }

    /** The title. */
    public j a(int titleRes) {
        title = context.getText(titleRes);
        return this;
    }

    /** The content. */
    public j b(int contentRes) {
        content = context.getText(contentRes);
        return this;
    }

    /** The positive button's text. */
    public j c(int textRes) {
        positiveText = context.getText(textRes);
        return this;
    }

    /** The negative button's text. */
    public j d(int textRes) {
        negativeText = context.getText(textRes);
        return this;
    }

    /** The negative button's text; null leaves the button out. */
    public j d(CharSequence text) {
        negativeText = text;
        return this;
    }

    /** The button callback. */
    public j a(k callback) {
        this.callback = callback;
        return this;
    }

    /** Builds the dialog and shows it. */
    public f g() {
        f dialog = new f(this);
        dialog.show();
        return dialog;
    }
}
