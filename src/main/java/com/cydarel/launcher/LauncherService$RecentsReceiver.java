package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver which handles the sidebar overlay requests.
 */
public class LauncherService$RecentsReceiver extends BroadcastReceiver
{
	/**
	 * Registered only while the sidebar is on, so the service's overlay manager is present for
	 * every action handled here.
	 */
	final LauncherService service;

	public LauncherService$RecentsReceiver(LauncherService service)
	{
		this.service = service;
	}

	private void showOverlay()
	{
		service.overlayManager.show();
	}

	final void hideOverlay()
	{
		service.overlayManager.hide();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(Context context, Intent i)
	{
		String action = i.getAction();
		if (LauncherService.debug) {
			String message = "onReceive " + action;
		}
		// Show only when hidden, so a repeated request does not show the overlay twice.
		if ("com.cydarel.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
			if (!service.overlayManager.isShowing()) {
				if (LauncherService.debug) {
					String message = "ACTION_SHOW_OVERLAY " + System.currentTimeMillis();
				}
				showOverlay();
			}
		}
		else if ("com.cydarel.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
			if (service.overlayManager.isShowing()) {
				hideOverlay();
			}
		}
		else if ("com.cydarel.toucher.ACTION_HANDLE_SHOW".equals(action)) {
			// Visibility is recorded even when the handle is disabled in settings.
			service.handleVisible = true;
			if (service.sidebarSettings.handleEnabled) {
				service.overlayManager.getHandle().show();
			}
		}
		else if ("com.cydarel.toucher.ACTION_HANDLE_HIDE".equals(action)) {
			service.handleVisible = false;
			service.overlayManager.getHandle().hide();
		}
		else if ("com.cydarel.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
			if (service.overlayManager.isShowing()) {
				hideOverlay();
			} else {
				showOverlay();
			}
		}
		else if (Intent.ACTION_SHUTDOWN.equals(action)) {

		}
		else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// Screen off is rebroadcast as a hide request instead of hiding directly, so it goes
			// through the same path as other hides.
			service.sendBroadcast(new Intent("com.cydarel.toucher.ACTION_HIDE_OVERLAY"));
		}
	}

}
