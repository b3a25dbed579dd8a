package com.example.demo.picks;

import android.support.v7.widget.GridLayoutManager;

/** Span sizes of the picks grid: header and footer rows take the full width. */
final class PicksSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PicksFragment fragment;

    PicksSpanSizeLookup(PicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.adapter.getItemViewType(position) == 0 ? 1 : fragment.layoutManager.getSpanCount();
    }
}
