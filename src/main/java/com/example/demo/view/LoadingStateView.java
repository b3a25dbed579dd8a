/*
 * Switches the visibility or text of three views that are found once in a screen's root view: a
 * loading indicator, a message text and the recycler list. Each method touches one view only. An
 * empty state therefore needs both showEmptyView and showMessage, and setMessage does not make the
 * message visible.
 */
package com.example.demo.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.demo.R;

/** The loading, message and empty views inside a picks screen's layout. */
public final class LoadingStateView {
    private final View loading;
    private final TextView message;
    private final View list;

    public LoadingStateView(Activity activity, View root) {
        loading = root.findViewById(R.id.picks_loading);
        message = (TextView) root.findViewById(R.id.picks_message);
        list = root.findViewById(R.id.recycler_view);
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void showMessage() {
        message.setVisibility(View.VISIBLE);
    }

    /** The list gives way to the message. */
    public void showEmptyView() {
        list.setVisibility(View.GONE);
    }
}
