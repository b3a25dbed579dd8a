/*
 * Serves a fixed list of page views to a ViewPager, where each item is the view itself.
 * instantiateItem adds the view at position to the container and returns it. isViewFromObject
 * compares by identity, and destroyItem removes the view. The list reference is kept as given, so
 * changes made to it later show in getCount.
 */
package com.cydarel.launcher.theme.store;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ThemePagerAdapter extends PagerAdapter {
	final LockerThemeTabActivity activity;
	
	public final int getCount() {
		return pages.size();
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private List pages;

	public ThemePagerAdapter(LockerThemeTabActivity activity,
			List pages) {
		this.activity = activity;
		this.pages = pages;
	}
}
