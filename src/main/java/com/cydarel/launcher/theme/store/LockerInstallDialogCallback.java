package com.cydarel.launcher.theme.store;

import com.cydarel.launcher.util.AppUtils;

final class LockerInstallDialogCallback extends com.afollestad.materialdialogs.k {
	final LockerInstalledView view;
	@Override
	public final void a(com.afollestad.materialdialogs.f dialog) {
		super.a(dialog);
		AppUtils.openInMarket(view.context, "com.cydarel.locker");
	}

	LockerInstallDialogCallback(LockerInstalledView view) {
		this.view = view;
	}
}
