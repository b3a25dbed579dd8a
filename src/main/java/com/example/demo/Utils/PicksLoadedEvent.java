package com.example.demo.Utils;

/** The local picks of a screen have loaded. Each picks screen acts only on the events of its own activity tag. */
public final class PicksLoadedEvent {
    private final int activityTag;

    public PicksLoadedEvent(int activityTag) {
        this.activityTag = activityTag;
    }

    public int getActivityTag() {
        return activityTag;
    }
}
