package com.cydarel.launcher.theme.store;

import com.cydarel.launcher.util.AppUtils;

final class UninstallDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
	final LockerInstalledView view;
	@Override
	public final void onPositive(com.afollestad.materialdialogs.MaterialDialog fdialog) {
		super.onPositive(fdialog);
		AppUtils.openInMarket(view.context, "com.cydarel.locker");
	}

	UninstallDialogCallback(LockerInstalledView lockerinstalledview) {
		view = lockerinstalledview;
	}
}
