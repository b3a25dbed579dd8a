/*
 * Opens the tapped pick, taken from the row's tag, through PicksShowAllActivity.openPick. It then
 * records a "clickInsideItem" event with the pick's title unless the activity's switchCreate is
 * 101.
 */
package com.cydarel.lowidget;

import android.view.View;

import com.cydarel.launcher.LauncherSetting;

final class PicksAdapterClickListener implements View.OnClickListener {
    final PicksAdapter adapter;

    PicksAdapterClickListener(PicksAdapter picksAdapter) {
        this.adapter = picksAdapter;
    }

    public final void onClick(View v) {
        PicksItem item = (PicksItem) v.getTag();
        PicksShowAllActivity.openPick(this.adapter.activity, item);
        // Only 101 skips the event; every other value records it.
        switch (this.adapter.activity.switchCreate) {
            case 101:
                return;
            default:
                LauncherSetting.recordEvent("clickInsideItem", item.title);
                return;
        }
    }
}
