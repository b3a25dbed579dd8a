package com.cydarel.launcher.theme.store;

import com.cydarel.launcher.util.AppUtils;

final class UninstallDialogCallback extends com.afollestad.materialdialogs.k {
	final LockerInstalledView view;
	@Override
	public final void a(com.afollestad.materialdialogs.f fdialog) {
		super.a(fdialog);
		AppUtils.openInMarket(view.context, "com.cydarel.locker");
	}

	UninstallDialogCallback(LockerInstalledView lockerinstalledview) {
		view = lockerinstalledview;
	}
}
