/*
 * Positive button of the "install locker" dialog raised by LockerInstalledView.applyLocker. It
 * opens the locker app's store page with the view's context.
 */
package com.cydarel.launcher.theme.store;

import com.cydarel.launcher.util.AppUtils;

final class LockerInstallDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
	final LockerInstalledView view;
	@Override
	public final void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
		super.onPositive(dialog);
		AppUtils.openInMarket(view.context, "com.cydarel.locker");
	}

	LockerInstallDialogCallback(LockerInstalledView view) {
		this.view = view;
	}
}
