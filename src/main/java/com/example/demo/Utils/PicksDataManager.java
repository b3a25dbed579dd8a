package com.example.demo.Utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The local picks of a picks screen: the list of picks at an address, {"picks": [...]}. */
public final class PicksDataManager {
    private final int activityTag;

    public PicksDataManager(Context context, int activityTag) {
        this.activityTag = activityTag;
    }

    /**
     * Returns the list at once; it fills once the picks have loaded (PicksLoadTask), and
     * PicksLoadedEvent follows, with the list still empty when the picks could not be had.
     */
    public List loadPicks(String url) {
        List picks = new ArrayList();
        new Thread(new PicksLoadTask(url, picks, activityTag), "PicksLoadTask").start();
        return picks;
    }
}
