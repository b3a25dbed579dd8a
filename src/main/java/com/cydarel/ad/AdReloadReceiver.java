/*
 * Handles the two reload broadcasts that FbAdManager registers, one for each ad slot. For the
 * drawer or desktop action it builds a fresh NativeAdsManager (five drawer ads, two desktop ads),
 * attaches the matching listener, marks the slot LOADING and calls loadAds. It then posts a
 * delayed message to the shared handler. The listener later sets LOADED or FAILED. On success it
 * schedules the refresh task, which sets NONE and sends the same broadcast again.
 */
package com.cydarel.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class AdReloadReceiver extends BroadcastReceiver {
    final FbAdManager manager;

    AdReloadReceiver(FbAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.cydarel.launcher.RELOAD_FACEBOOKAD_DRAWER.ACTION".equals(intent.getAction())) {
            // Only NONE and FAILED start a load, so a repeat broadcast during loading or after a
            // success is ignored. The desktop branch keeps the same rule.
            if (manager.drawerState != LoadState.LOADED && manager.drawerState != LoadState.LOADING) {
                final DrawerAdListener listener = new DrawerAdListener(manager);
                manager.drawerAdsManager = new com.facebook.ads.NativeAdsManager(manager.context, "FB_PLACEMENT_ID_DRAWER", 5);
                manager.drawerAdsManager.setListener(listener);
                // LOADING is set before loadAds, so the listener's LOADED or FAILED is always the
                // later write.
                manager.drawerState = LoadState.LOADING;
                manager.drawerAdsManager.loadAds(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
                if (manager.handler != null) {
                    Message msg = manager.handler.obtainMessage();
                    msg.what = 1000;
                    // 5 * 60 * 1000 is 300,000 ms, or five minutes. what=1000 equals
                    // FbAdManager.drawerLoadMessage.
                    manager.handler.sendMessageDelayed(msg, 5 * 60 * 1000);
                }
            }
        } else if ("com.cydarel.launcher.RELOAD_FACEBOOKAD_DESKTOP.ACTION".equals(intent.getAction())) {
            if (manager.desktopState != LoadState.LOADED && manager.desktopState != LoadState.LOADING) {
                final DesktopAdListener listener = new DesktopAdListener(manager);
                manager.desktopAdsManager = new com.facebook.ads.NativeAdsManager(manager.context, "FB_PLACEMENT_ID_DESKTOP", 2);
                manager.desktopAdsManager.setListener(listener);
                manager.desktopState = LoadState.LOADING;
                manager.desktopAdsManager.loadAds(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
                if (manager.handler != null) {
                    Message msg = manager.handler.obtainMessage();
                    msg.what = 1001;
                    // arg1=100 matches DesktopAdListener.desktopMessageArg, and what=1001 equals
                    // FbAdManager.desktopLoadMessage.
                    msg.arg1 = 100;
                    manager.handler.sendMessageDelayed(msg, 5 * 60 * 1000);
                }
            }
        }
    }
}
