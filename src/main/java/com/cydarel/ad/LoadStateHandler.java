/*
 * Ends FbAdManager loads that took too long. Message 1000 resets a drawer load still in LOADING to
 * NONE, and message 1001 does the same for the desktop load.
 */
package com.cydarel.ad;

import android.os.Handler;
import android.os.Message;

final class LoadStateHandler extends Handler {
	final FbAdManager owner;

	LoadStateHandler(FbAdManager manager) {
		owner = manager;		
	}	
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1000:
			if (owner.drawerState == LoadState.LOADING)
				owner.drawerState = LoadState.NONE;
			break;
		case 1001:
			if (owner.desktopState == LoadState.LOADING) {
				owner.desktopState = LoadState.NONE;
				// Only the desktop timeout also resets FbAdManager.
				FbAdManager.reset();
				break;
			}
			break;
		default:
			break;
		}
	}
}
