package com.cydarel.launcher;

final class ShowContentRunnable  implements Runnable {
	final AppsCustomizeTabHost tabHost;
	
	 ShowContentRunnable( final AppsCustomizeTabHost tabHost2) {
		tabHost = tabHost2;
	}

	@Override
	public final void run() {
		 // Re-lay out the tab strip, then make the tab container fully opaque.
		 tabHost.tabWidget.requestLayout();
		 tabHost.tabContainer.setAlpha(1f);
	}

}
