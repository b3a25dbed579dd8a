/*
 * On click, opens the launcher's apps search over the static AppsCustomizePagedView.allApps list,
 * but only when the tab host's context is a Launcher; otherwise the click does nothing.
 */
package com.cydarel.launcher;

import android.view.View;

import java.util.List;

final class AppsButtonClickListener implements View.OnClickListener {
	final AppsCustomizeTabHost tabHost;
	AppsButtonClickListener(
			final AppsCustomizeTabHost tabHost) {
		this.tabHost = tabHost;
	}
	
	@Override
    public final void onClick(View v) {
        if (tabHost.context instanceof Launcher) {
            Launcher launcher = (Launcher) tabHost.context;
            launcher.showAppsSearch((List) AppsCustomizePagedView.allApps);
        }
    }

}
