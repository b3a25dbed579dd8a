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

	/**
	 * Pages are prebuilt views from the list. Each is attached at index 0 and serves as its own
	 * key.
	 */
	public final Object instantiateItem(ViewGroup viewgroup, int i) {
		viewgroup.addView((View) pages.get(i), 0);
		return pages.get(i);
	}

	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		viewgroup.removeView((View) obj);
	}

	private List pages;

	public ThemePagerAdapter(LockerThemeTabActivity lockerthemetabactivity,
			List list) {
		activity = lockerthemetabactivity;
		pages = list;
	}
}
