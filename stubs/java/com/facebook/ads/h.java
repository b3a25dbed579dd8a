/* Stand-in for the ad network's single-ad listener (an outside ad SDK, not rebuilt). */
package com.facebook.ads;

public interface h {
    /** The ad was clicked. */
    void a();

    /** The load failed. */
    void a(g error);

    /** The ad loaded. */
    void b();
}
