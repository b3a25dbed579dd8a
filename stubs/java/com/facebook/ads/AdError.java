/* Stand-in for the ad network's error (an outside ad SDK, not rebuilt). */
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error's message. */
    public String getErrorMessage() {
        return message;
    }
}
