/* Stand-in for the ad network's error (an outside ad SDK, not rebuilt). */
package com.facebook.ads;

public class g {
    private final String message;

    public g(String message) {
        this.message = message;
    }

    /** The error's message. */
    public String a() {
        return message;
    }
}
