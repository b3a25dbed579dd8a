/*
 * Cancels a pending Runnable on a Handler when a dialog is dismissed, so work posted for that
 * dialog does not run after it closes.
 */
package com.cydarel.launcher;

import android.content.DialogInterface;
import android.os.Handler;

final class DismissCallbackRemover implements DialogInterface.OnDismissListener {
	private final Handler handler;

	private final Runnable callback;

	DismissCallbackRemover(Handler handler, Runnable callback) {
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		handler.removeCallbacks(callback);
	}
}
