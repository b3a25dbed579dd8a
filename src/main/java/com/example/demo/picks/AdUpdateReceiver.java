/*
 * Refreshes a picks fragment when an ad update broadcast arrives. It takes the ads manager for the
 * fragment's tag and turns its native ads into offers in extraItems. It then moves those offers
 * into the shown items and redraws the list.
 */
package com.example.demo.picks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.demo.Utils.FacebookAdManager;
import com.example.demo.Utils.FacebookGameAdManager;

final class AdUpdateReceiver extends BroadcastReceiver {

    final PicksFragment fragment;

    AdUpdateReceiver(PicksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (fragment.activityTag == 1) {
            fragment.adsManager = FacebookAdManager.getInstance(fragment.context).getAd();
        } else {
            fragment.adsManager = FacebookGameAdManager.getInstance(fragment.context).getAd();
        }
        fragment.addNativeAds(fragment.adsManager);
        // Only a non-empty batch is moved, and extraItems is cleared so that the next broadcast
        // does not add the same offers a second time.
        if (fragment.extraItems.size() > 0) {
            fragment.items.addAll(fragment.extraItems);
            fragment.extraItems.clear();
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
