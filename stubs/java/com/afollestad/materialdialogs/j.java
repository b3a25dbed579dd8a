/*
 * Stand-in for the dialog library's builder (MaterialDialog.Builder), a small working replacement
 * over android.app.AlertDialog: theme, title, content, custom view, list, button texts, button
 * callback, build and show.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

public class j {
    final Context context;
    CharSequence title;
    CharSequence content;
    CharSequence positiveText;
    CharSequence negativeText;
    k callback;
    View customView;
    ListAdapter listAdapter;
    n listCallback;
    DialogInterface.OnDismissListener dismissListener;
    int themeResId = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;

    public j(Context context) {
        this.context = context;
    }

    /** The theme. */
    public j a(Theme theme) {
        themeResId = theme == Theme.DARK ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        return this;
    }

    /** A view shown as the content. */
    public j a(View view) {
        customView = view;
        return this;
    }

    /** A list of rows; a tap on one reaches the callback. */
    public j a(ListAdapter adapter, n callback) {
        listAdapter = adapter;
        listCallback = callback;
        return this;
    }

    /** No negative button. */
    public j d() {
        negativeText = null;
        return this;
    }

    /** The title. */
    public j a(int titleRes) {
        title = context.getText(titleRes);
        return this;
    }

    /** The title. */
    public j a(CharSequence title) {
        this.title = title;
        return this;
    }

    /** The content. */
    public j b(int contentRes) {
        content = context.getText(contentRes);
        return this;
    }

    /** The content. */
    public j b(CharSequence content) {
        this.content = content;
        return this;
    }

    /** The positive button's text. */
    public j c(int textRes) {
        positiveText = context.getText(textRes);
        return this;
    }

    /** The positive button's text; null leaves the button out. */
    public j c(CharSequence text) {
        positiveText = text;
        return this;
    }

    /** Rows of text; a tap reaches the callback with the row's index, then the dialog closes. */
    public j a(CharSequence[] items, final p callback) {
        return a(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items), new n() {
            @Override
            public void a(f dialog, int which) {
                callback.a(which);
                dialog.dismiss();
            }
        });
    }

    /** Called when the dialog closes, however it closes. */
    public j a(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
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
