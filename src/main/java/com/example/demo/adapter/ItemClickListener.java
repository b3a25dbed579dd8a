package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sends a row tap to the adapter's ItemSelectListener.
 */
final class ItemClickListener implements View.OnClickListener {
	private final RecyclerView.ViewHolder holder;

	final MixedListAdapter owner;

	ItemClickListener(MixedListAdapter owner, RecyclerView.ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		// itemListener is read at tap time and must not be null then.
		int position = this.holder.getAdapterPosition();
		ItemSelectListener listener = this.owner.itemListener;

		listener.onItemSelected(position);
	}
}
