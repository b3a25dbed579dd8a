package com.example.demo.picks;

import android.os.Handler;
import android.os.Looper;

import com.example.demo.Utils.AdPicksLoadedEvent;

import de.greenrobot.event.EventBus;

/**
 * Ad mode's load: the ad network offers and the config picks are read on the load thread; then, on
 * the main thread where the grid reads the list, they join the native ads as the list.
 */
final class AdLoadTask implements Runnable {
    final PicksFragment fragment;

    AdLoadTask(PicksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            fragment.loadExtraOffers();
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        fragment.addItems(fragment.extraItems);
        EventBus.getDefault().post(new AdPicksLoadedEvent(fragment.activityTag));
    }
}
