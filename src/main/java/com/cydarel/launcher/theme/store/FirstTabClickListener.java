/*
 * Switches the LockerThemeTabActivity to its first page, index 0, when the attached view is
 * clicked.
 */
package com.cydarel.launcher.theme.store;

import android.view.View;

final class FirstTabClickListener implements android.view.View.OnClickListener {
	final LockerThemeTabActivity activity;
	@Override
	public final void onClick(View view) {
		activity.setCurrentPage(0);
	}

    FirstTabClickListener(LockerThemeTabActivity activity)
    {
        this.activity = activity;
    }
}
