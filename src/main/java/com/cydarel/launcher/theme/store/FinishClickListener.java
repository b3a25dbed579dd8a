/*
 * Closes the WallpaperViewPagerActivity when the attached view is clicked.
 */
package com.cydarel.launcher.theme.store;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
    final WallpaperViewPagerActivity activity;

    FinishClickListener(WallpaperViewPagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
