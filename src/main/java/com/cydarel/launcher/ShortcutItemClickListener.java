package com.cydarel.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the launcher's own shortcut list: its shortcut is the list's answer. The screen-off
 * shortcut first asks, and only premium users get it.
 */
final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final ShortcutActivity activity;

    ShortcutItemClickListener(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShortcutItem item = (ShortcutItem) activity.items.get(position);
        if (item.locked) {
            EditModePagedView.showPremiumDialog(activity);
        } else if (item.labelResId == R.string.broadcastlo) {
            ShortcutActivity.showConfirmDialog(activity);
        } else {
            activity.setResult(Activity.RESULT_OK, item.intent);
            activity.finish();
        }
    }
}
