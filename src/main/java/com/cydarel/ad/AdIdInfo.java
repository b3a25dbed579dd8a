package com.cydarel.ad;

/**
 * Immutable after construction; only the id is exposed.
 */
public final class AdIdInfo {
    private final boolean limitAdTracking;
    private final String id;

    AdIdInfo(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    public final String getId() {
        return id;
    }
}
