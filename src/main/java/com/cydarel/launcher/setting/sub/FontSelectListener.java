/*
 * Handles a row click in the font dialog by recording the row's index on the preference, reporting
 * a positive button click, and dismissing the dialog.
 */
package com.cydarel.launcher.setting.sub;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

final class  FontSelectListener implements MaterialDialog.ListCallback {
	final FontListPreference owner;
	FontSelectListener(FontListPreference preference){
		owner = preference;
	}

	@Override
	public final void onSelection(MaterialDialog dialog, int which) {
		// Set before dismiss, because DismissListener reads selectedIndex to pick the value to
		// apply.
		owner.selectedIndex = which;
		owner.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}

}
