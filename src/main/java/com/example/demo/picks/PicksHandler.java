/*
 * Runs the fragment's list updates on the main thread, chosen by message code. Code 4 appends the
 * next page, from extraItems in ad mode or from localItems otherwise. Code 5 ends a load-more that
 * found nothing more and shows a toast. Code 1 ends the first load and shows the empty view when
 * items is empty.
 */
package com.example.demo.picks;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.demo.R;

final class PicksHandler extends Handler {

    final PicksFragment fragment;

    PicksHandler(PicksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                // The loading stub is hidden before the new rows are inserted.
                fragment.adapter.setStubVisible(false);
                int added = 0;
                if (fragment.adMode) {
                    // added is how many rows appendPage added. It is used to place the inserted
                    // range ahead of the footers.
                    added = fragment.appendPage(fragment.extraItems);
                } else {
                    added = fragment.appendPage(fragment.localItems);
                }
                // getItemCount already counts the new rows and the footers, so subtracting both
                // gives the first new row. With no headers, 24 items after 12 were added and one
                // footer, the count is 25 and the range starts at 12.
                fragment.adapter.notifyItemRangeInserted(fragment.adapter.getItemCount() - added - fragment.adapter.footers.size(), added);
                fragment.loadingMore = false;
                break;
            case 5:
                fragment.adapter.setStubVisible(false);
                // The last row is the footer, redrawn so the stub disappears.
                fragment.adapter.notifyItemChanged(fragment.adapter.getItemCount() - 1);
                Toast.makeText(fragment.getActivity(), R.string.app_picks_no_more_item, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                fragment.stateView.hideLoading();
                if (fragment.items.size() == 0) {
                    fragment.stateView.setMessage(fragment.context.getString(R.string.no_data));
                    fragment.stateView.showMessage();
                    fragment.stateView.showEmptyView();
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
