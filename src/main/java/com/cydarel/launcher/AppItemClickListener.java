/*
 * Starts the activity of a tapped list item, reading the AppInfo stored as the clicked view's tag;
 * items whose intent is null are ignored.
 */
package com.cydarel.launcher;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	final Launcher launcher;

	AppItemClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (((AppInfo) v.getTag()).intent != null) {
			launcher.startActivity(((AppInfo) v.getTag()).intent);
		}
	}
}
