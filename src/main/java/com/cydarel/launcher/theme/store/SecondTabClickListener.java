/*
 * Switches the LockerThemeTabActivity to its second page, index 1, when the attached view is
 * clicked.
 */
package com.cydarel.launcher.theme.store;

import android.view.View;

final class SecondTabClickListener implements android.view.View.OnClickListener {
	final LockerThemeTabActivity activity;
    public final void onClick(View view)
    {
        activity.setCurrentPage(1);
    }

    SecondTabClickListener(LockerThemeTabActivity activity)
    {
        this.activity = activity;
    }
}
