/*
 * Stand-in for the dialog library's dialog (MaterialDialog) and its builder, button callback and
 * list callbacks, a small working replacement over android.app.AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MaterialDialog extends AlertDialog {
    MaterialDialog(final Builder builder) {
        super(builder.context, builder.themeResId);
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.customView != null) {
            setView(builder.customView);
        } else if (builder.listAdapter != null) {
            ListView list = new ListView(builder.context);
            list.setAdapter(builder.listAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(MaterialDialog.this, position);
                    }
                }
            });
            setView(list);
        }
        setOnDismissListener(builder.dismissListener);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.callback != null) {
                        builder.callback.onPositive(MaterialDialog.this);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.callback != null) {
                        builder.callback.onNegative(MaterialDialog.this);
                    }
                }
            });
        }
    }

    /** The button of the action, once the dialog shows. */
    public final View getActionButton(DialogAction which) {
        return getButton(which == DialogAction.POSITIVE ? BUTTON_POSITIVE
                : which == DialogAction.NEGATIVE ? BUTTON_NEGATIVE : BUTTON_NEUTRAL);
    }

    /**
     * The builder: theme, title, content, custom view, list, button texts, button callback, build
     * and show.
     */
    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        ButtonCallback callback;
        View customView;
        ListAdapter listAdapter;
        ListCallback listCallback;
        DialogInterface.OnDismissListener dismissListener;
        int themeResId = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;

        public Builder(Context context) {
            this.context = context;
        }

        /** The theme. */
        public Builder theme(Theme theme) {
            themeResId = theme == Theme.DARK ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
            return this;
        }

        /** A view shown as the content. */
        public Builder customView(View view) {
            customView = view;
            return this;
        }

        /** A list of rows; a tap on one reaches the callback. */
        public Builder adapter(ListAdapter adapter, ListCallback callback) {
            listAdapter = adapter;
            listCallback = callback;
            return this;
        }

        /** No negative button. */
        public Builder noNegativeButton() {
            negativeText = null;
            return this;
        }

        /** The title. */
        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        /** The title. */
        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /** The content. */
        public Builder content(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        /** The content. */
        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** The positive button's text. */
        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        /** The positive button's text; null leaves the button out. */
        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        /** Rows of text; a tap reaches the callback with the row's index, then the dialog closes. */
        public Builder items(CharSequence[] items, final ListCallbackSingleChoice callback) {
            return adapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items), new ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, int which) {
                    callback.onSelection(which);
                    dialog.dismiss();
                }
            });
        }

        /** Called when the dialog closes, however it closes. */
        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /** The negative button's text. */
        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        /** The negative button's text; null leaves the button out. */
        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        /** The button callback. */
        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }

    /** The button callback: onPositive() on the positive button, onNegative() on the negative one. */
    public abstract static class ButtonCallback {
        /** The positive button was pressed. */
        public void onPositive(MaterialDialog dialog) {
        }

        /** The negative button was pressed. */
        public void onNegative(MaterialDialog dialog) {
        }
    }

    /** The list callback: onSelection() when a row of the dialog's list is tapped. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, int which);
    }

    /** The single-choice callback: onSelection() with the index of the tapped row. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(int index);
    }
}
