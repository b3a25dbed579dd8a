package com.example.demo.Utils;

/** The picks of a screen changed. Each picks screen acts only on the events of its own activity tag. */
public final class PicksUpdateEvent {
    private final int activityTag;

    public PicksUpdateEvent(int activityTag) {
        this.activityTag = activityTag;
    }

    public int getActivityTag() {
        return activityTag;
    }
}
