/*
 * A Handler tied to a ThemeInstalledView that passes every message to the base Handler and does
 * nothing else with it.
 */
package com.cydarel.launcher.theme.store;

import android.os.Handler;
import android.os.Message;

final class ThemeInstalledHandler extends Handler {
	final ThemeInstalledView view;
	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}
	
	ThemeInstalledHandler(ThemeInstalledView view) {
		this.view = view;
	}
}
