/*
 * Opens a pick tapped in the top-picks pager, taken from the view's tag, and records a
 * "clickInsideItem" event with its title unless the pager's type is 101.
 */
package com.cydarel.lowidget;

import android.view.View;

import com.cydarel.launcher.LauncherSetting;

final class PicksItemClickListener implements View.OnClickListener {
    final PicksFirstView view;

     PicksItemClickListener(PicksFirstView picksFirstView) {
        this.view = picksFirstView;
    }

    public final void onClick(View v) {
        PicksItem item = (PicksItem) v.getTag();
        PicksShowAllActivity.openPick(this.view.activity, item);
        // Only type 101 skips the event; every other value records it.
        switch (this.view.type) {
            case 101:
                return;
            default:
                LauncherSetting.recordEvent("clickInsideItem", item.title);
                return;
        }
    }
}
