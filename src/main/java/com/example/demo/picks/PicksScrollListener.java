/*
 * Triggers paging in normal mode. Every scroll records the last visible position. When scrolling
 * stops with that position on the final adapter row and no load pending, it shows the loading stub
 * and calls loadMore.
 */
package com.example.demo.picks;

import android.support.v7.widget.RecyclerView;

final class PicksScrollListener extends RecyclerView.OnScrollListener {

    final PicksFragment fragment;

    PicksScrollListener(PicksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // lastVisiblePosition + 1 >= count means the last row, the footer, is in view; ad mode
            // never pages from here.
            if (fragment.lastVisiblePosition + 1 >= fragment.adapter.getItemCount() && !fragment.loadingMore && !fragment.adMode) {
                // Scrolling to the last row and redrawing it brings the visible stub into view
                // before the delayed message arrives.
                fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
                fragment.adapter.setStubVisible(true);
                fragment.adapter.notifyItemChanged(fragment.adapter.getItemCount() - 1);
                fragment.loadMore();
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }

}
