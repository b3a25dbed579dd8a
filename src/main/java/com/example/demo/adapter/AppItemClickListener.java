package com.example.demo.adapter;

import android.view.View;

/** Sends a row tap of the offers list to the adapter's ItemSelectListener. */
final class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter owner;
    private final AppItemHolder holder;

    AppItemClickListener(AppListAdapter owner, AppItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onItemSelected(holder.getAdapterPosition());
    }
}
