/*
 * Hands the TabHost the one view given at construction for every tag, so each tab created with
 * this factory shows that same view.
 */
package com.cydarel.launcher;

import android.view.View;
import android.widget.TabHost;

final class PagedViewTabContentFactory implements TabHost.TabContentFactory {
	final TabHost tabHost;
	private final View contentView;
	PagedViewTabContentFactory(TabHost host, View content) {
		tabHost =host;
		contentView = content;
	}

	@Override
	public final View createTabContent(String tag) {
		return contentView;
	}		

}
