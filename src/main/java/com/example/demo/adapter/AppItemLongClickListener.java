package com.example.demo.adapter;

import android.view.View;

/** Long presses on the offers list's rows are left to the row. */
final class AppItemLongClickListener implements View.OnLongClickListener {
    final AppListAdapter owner;
    private final AppItemHolder holder;

    AppItemLongClickListener(AppListAdapter owner, AppItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
