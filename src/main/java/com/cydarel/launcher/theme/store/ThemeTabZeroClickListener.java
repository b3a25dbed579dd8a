/*
 * Click handler that switches the theme tab activity to tab index 0, whatever view was clicked.
 */
package com.cydarel.launcher.theme.store;

import android.view.View;

final class ThemeTabZeroClickListener
implements View.OnClickListener {
    final ThemeTabActivity activity;

    ThemeTabZeroClickListener(ThemeTabActivity themeTabActivity) {
        this.activity = themeTabActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(0);
    }
}
