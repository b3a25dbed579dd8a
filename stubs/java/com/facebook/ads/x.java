/* Stand-in for the ad network's media cache flag (an outside ad SDK, not rebuilt). */
package com.facebook.ads;

public enum x {
    a, b, c, d
}
