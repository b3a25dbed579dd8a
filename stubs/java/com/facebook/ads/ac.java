/*
 * Stand-in for the ad network's native ad view (an outside ad SDK, not rebuilt): renders the ad's
 * title in a view of the type's height.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ac {
    private ac() {
    }

    /** The view of the ad. */
    public static View a(Context context, q nativeAd, ad type) {
        TextView view = new TextView(context);
        view.setText(nativeAd.g());
        int height = (int) (type.heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        nativeAd.a(view);
        return view;
    }
}
