/*
 * Long-press handler for mixed-list item rows; it does nothing and returns false, so the press is
 * reported as not consumed.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {

	private final RecyclerView.ViewHolder holder;

	final MixedListAdapter owner;

	ItemLongClickListener(MixedListAdapter owner, RecyclerView.ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final boolean onLongClick(View v) {
		return false;
	}

}
