/*
 * Turns message codes into ad display. Messages 100 and 104 show the BAT ad after 2000 ms, 102
 * shows the default after 1500 ms, 1003 shows FB after 1500 ms, and 105 shows "yeah" at once.
 * Message 101 renders a loaded Facebook native ad into the ad container.
 */
package com.cydarel.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ShuffleMessageHandler extends Handler {
    final ShuffleActivity activity;
    ShuffleMessageHandler(ShuffleActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 100:
                activity.handler.postDelayed(new BatInitialRunnable(this), 2000L);
                break;
            
            case 101:
                // With no loader, or no ad loaded yet, the handler falls back to showAd(null).
                com.facebook.ads.NativeAd fbAd = null;
                if (activity.fbLoader != null)
                    fbAd = activity.fbLoader.getAd();
                if (fbAd != null) {
                    View adView = com.facebook.ads.NativeAdView.render(activity.getApplicationContext(), fbAd, com.facebook.ads.NativeAdView.Type.HEIGHT_400);
                    activity.adContainer.addView(adView);
                    activity.showAd("FB");
                    // The listener is attached after the view is shown, and of its callbacks only
                    // clicks report an event.
                    fbAd.setAdListener(new FbAdListener(this));
                } else {
                    activity.showAd(null);
                }
                break;
                
            case 102:
                activity.handler.postDelayed(new DefaultShowRunnable(this), 1500L);
                break;
                
            case 104:
                activity.handler.postDelayed(new BatDelayedRunnable(this), 2000L);
                break;
            
            case 105:
                activity.showAd("yeah");
                break;
            
            case 1003:
                activity.handler.postDelayed(new FbShowRunnable(this), 1500L);
                break;
        }
    }
}
