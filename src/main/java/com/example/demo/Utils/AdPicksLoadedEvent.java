package com.example.demo.Utils;

/** The ad offers of a screen have loaded. Each picks screen acts only on the events of its own activity tag. */
public final class AdPicksLoadedEvent {
    private final int activityTag;

    public AdPicksLoadedEvent(int activityTag) {
        this.activityTag = activityTag;
    }

    public int getActivityTag() {
        return activityTag;
    }
}
