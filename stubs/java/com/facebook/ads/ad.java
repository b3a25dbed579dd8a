/* Stand-in for the ad network's native ad view heights (an outside ad SDK, not rebuilt). */
package com.facebook.ads;

public enum ad {
    HEIGHT_100(100), HEIGHT_120(120), HEIGHT_300(300), HEIGHT_400(400);

    final int heightDp;

    ad(int heightDp) {
        this.heightDp = heightDp;
    }
}
