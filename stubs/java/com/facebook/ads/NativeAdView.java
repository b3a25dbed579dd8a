/*
 * Stand-in for the ad network's native ad view (an outside ad SDK, not rebuilt): renders the ad's
 * title in a view of the type's height.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class NativeAdView {
    private NativeAdView() {
    }

    /** The view of the ad. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        TextView view = new TextView(context);
        view.setText(nativeAd.getAdTitle());
        int height = (int) (type.heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        nativeAd.registerViewForInteraction(view);
        return view;
    }

    /** The native ad view's heights. */
    public enum Type {
        HEIGHT_100(100), HEIGHT_120(120), HEIGHT_300(300), HEIGHT_400(400);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }
}
