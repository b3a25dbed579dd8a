package com.example.demo.picks;

import android.support.v7.widget.GridLayoutManager;

/** Span sizes of the picks grid (the name is the first commit's): header and footer rows take the full width. */
final class WeatherUpdateListener extends GridLayoutManager.SpanSizeLookup {
    final ItemClickListener fragment;

    WeatherUpdateListener(ItemClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.adapter.getItemViewType(position) == 0 ? 1 : fragment.layoutManager.getSpanCount();
    }
}
