package com.cydarel.ad;

/**
 * Immutable after construction; only the value is exposed.
 */
public final class AdConfig {
    private final boolean flag;
    private final String value;

    AdConfig(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    public final String getValue() {
        return value;
    }
}
