/*
 * Shows a long toast on the adapter's launcher when the placeholder in an empty recent-app slot is
 * clicked; AppsListAdapter.getView attaches this listener to such slots.
 */
package com.cydarel.launcher;

import android.view.View;
import android.widget.Toast;

final class EmptyRecentClickListener implements View.OnClickListener {
	final AppsListAdapter adapter;
	EmptyRecentClickListener(
			final AppsListAdapter listAdapter) {
		adapter = listAdapter;
	}
	@Override
	public final void onClick(View view) {
			Toast.makeText(adapter.launcher,
					"No recent app for now.  (You can disable this in setting)", Toast.LENGTH_LONG)
					.show();
	}
}
