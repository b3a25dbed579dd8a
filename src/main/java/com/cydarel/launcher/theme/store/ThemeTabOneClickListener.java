/*
 * Click handler that switches the theme tab activity to tab index 1, whatever view was clicked.
 */
package com.cydarel.launcher.theme.store;

import android.view.View;

final class ThemeTabOneClickListener
implements View.OnClickListener {
    final ThemeTabActivity activity;

    ThemeTabOneClickListener(ThemeTabActivity themeTabActivity) {
        this.activity = themeTabActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(1);
    }
}
