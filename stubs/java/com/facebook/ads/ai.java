/* Stand-in for the ad network's native-ads listener (an outside ad SDK, not rebuilt). */
package com.facebook.ads;

public interface ai {
    /** The ads loaded. */
    void a();

    /** The load failed. */
    void a(g error);
}
