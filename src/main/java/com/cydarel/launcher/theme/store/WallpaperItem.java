/*
 * Holds the state of one wallpaper page: the local image path and whether the image is ready,
 * which CropClickListener checks.
 */
package com.cydarel.launcher.theme.store;

final class WallpaperItem {
	final WallpaperViewPagerActivity activity;
	public String path;
	public boolean loaded;
	
	private WallpaperItem(WallpaperViewPagerActivity activity) {
		this.activity = activity;
		path = null;
		loaded = false;
	}

	WallpaperItem(WallpaperViewPagerActivity activity, byte byte0) {
		this(activity);
	}
}
