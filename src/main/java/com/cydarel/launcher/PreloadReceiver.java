/*
 * Receives a broadcast naming a workspace layout, looks it up as an xml resource of the
 * com.cydarel package, and runs a PreloadTask with the launcher provider on a new thread. An empty
 * name, or one the resources don't know, gives resource id 0, and without a provider nothing
 * happens.
 */
package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PreloadReceiver extends BroadcastReceiver {
	public PreloadReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LauncherProvider provider = LauncherAppState.getLauncherProvider();
		if (provider != null) {
			String resId = intent
					.getStringExtra("com.cydarel.action.EXTRA_WORKSPACE_NAME");
			int resourceId = TextUtils.isEmpty(resId) ? 0 : context
					.getResources().getIdentifier(resId, "xml",
							"com.cydarel");

			new Thread(new PreloadTask(this, provider, resourceId)).start();
		}
	}

}
