/*
 * Stand-in for the ad network's single native ad (an outside ad SDK, not rebuilt): no ad server is
 * reached, so a load ends, on the main thread, in the listener's error callback (no fill), and the
 * ad has no title or image.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.EnumSet;
import java.util.List;

public class NativeAd {
    private AdListener listener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new AdError("No fill"));
                }
            }
        });
    }

    /** The ad's title: none without an ad. */
    public String getAdTitle() {
        return null;
    }

    /** The ad's icon: none without an ad. */
    public Image getAdIcon() {
        return null;
    }

    /** Registers the view whose taps count as clicks on the ad. */
    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    /** Registers the view, with the views inside it that take the clicks. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        registeredView = view;
    }

    /** Unregisters the view. */
    public void unregisterView() {
        registeredView = null;
    }

    /** An image of the ad. */
    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        /** The image's address. */
        public String getUrl() {
            return url;
        }
    }

    /** Which of the ad's media a load fetches ahead. */
    public enum MediaCacheFlag {
        NONE, ICON, IMAGE;

        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }
}
