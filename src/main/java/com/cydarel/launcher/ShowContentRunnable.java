package com.cydarel.launcher;

import android.widget.TabHost;

final class ShowContentRunnable  implements Runnable {
	final TabHost tabHost;
	private final int containerId;
	
	 ShowContentRunnable( final AppsCustomizeTabHost host) {
		this(host, R.id.apps_customize_tab_container);
	}

	/** For a tab host whose tab bar sits in the container of that id. */
	ShowContentRunnable(TabHost tabHost, int containerId) {
		this.tabHost = tabHost;
		this.containerId = containerId;
	}

	@Override
	public final void run() {
		 // Re-lay out the tab strip, then make the tab container fully opaque.
		 tabHost.getTabWidget().requestLayout();
		 tabHost.findViewById(containerId).setAlpha(1f);
	}

}
