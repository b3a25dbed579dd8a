package com.example.demo.Utils;

/** The local picks of a screen were loaded again. Each picks screen acts only on the events of its own activity tag. */
public final class PicksRefreshEvent {
    private final int activityTag;

    public PicksRefreshEvent(int activityTag) {
        this.activityTag = activityTag;
    }

    public int getActivityTag() {
        return activityTag;
    }
}
