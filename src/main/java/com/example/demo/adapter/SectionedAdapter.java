/*
 * Maps RecyclerView positions onto headers, then items, then footers, using only the sizes of
 * three lists. Subclasses create and bind item rows. Header and footer hooks default to null
 * holders and no-op binding.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class SectionedAdapter extends RecyclerView.Adapter {

	public ArrayList items;
	public ArrayList headers;
	public ArrayList footers;
	public int mode;

	public SectionedAdapter(ArrayList items) {
		// A null list becomes empty, so the counts never see null.
		this.items = items == null ? new ArrayList() : items;
		this.headers = new ArrayList();
		this.footers = new ArrayList();
		this.mode = 0;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 2 builds a header, 3 a footer, and anything else an item.
		return viewType == 2 ? this.createHeaderViewHolder(parent) : (
				viewType == 3 ? this.createFooterViewHolder(parent) :
					this.createItemViewHolder(parent));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		// Example with one header, five items and one footer: position 0 is the header, positions
		// 1 to 5 bind items 0 to 4, and position 6 is the footer.
		if (pos < this.headers.size()) {
			if (this.headers.size() > 0) {
				this.onBindHeaderViewHolder(holder);
			}
		} else if (pos >= this.headers.size() + this.items.size()) {
			if (this.footers.size() > 0) {
				this.onBindFooterViewHolder(holder);
			}
		} else {
			this.onBindItemViewHolder(holder, pos - this.headers.size());
		}
	}

	public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
		return null;
	}

	public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
	}

	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
	}

	public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

	@Override
	public final int getItemCount() {
		// Any nonzero mode reports exactly one row.
		return this.mode == 0 ? this.items.size() + this.headers.size() + this.footers.size() : 1;
	}

	@Override
	public final int getItemViewType(int position) {
		// Positions past headers plus items are footers (type 3); item rows are type 0.
		return position < this.headers.size() ? 2 : (position >= this.headers.size() + this.items.size() ? 3 : 0);
	}
}
