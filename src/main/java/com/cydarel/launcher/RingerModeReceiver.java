/*
 * Shows the launcher's ringer-mode icon when the phone is silent or on vibrate and hides it in
 * normal mode. Each broadcast ignores the intent's contents and asks AudioManager for the current
 * mode.
 */
package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

final class RingerModeReceiver extends BroadcastReceiver {
	final Launcher launcher;

	RingerModeReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any other mode value leaves the icon as it was.
		switch (((AudioManager) launcher.getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			launcher.ringerModeIcon.setVisibility(View.VISIBLE);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			launcher.ringerModeIcon.setVisibility(View.VISIBLE);
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			launcher.ringerModeIcon.setVisibility(View.GONE);
			break;
		}
	}
}
