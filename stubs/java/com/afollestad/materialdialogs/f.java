/*
 * Stand-in for the dialog library's dialog (MaterialDialog), a small working replacement over
 * android.app.AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class f extends MaterialDialog {
    f(final j builder) {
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
                        builder.listCallback.a(f.this, position);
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
