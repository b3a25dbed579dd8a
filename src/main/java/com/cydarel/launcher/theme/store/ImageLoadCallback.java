package com.cydarel.launcher.theme.store;

import com.a.a.m;

final class ImageLoadCallback implements m {
	final WallpaperPagerAdapter adapter;
	private final boolean exists;
	private final String path;
	private final WallpaperItem item;
	
	/**
	 * When the image came from the URL, the file is downloaded in the background before the item
	 * counts as loaded.
	 */
	public void a() {
		if (!exists) {
			WallpaperSetTask wallpapersettask = new WallpaperSetTask(adapter.activity, (byte) 0);
			wallpapersettask.setPath(adapter.activity.wallpaper.url);
			wallpapersettask.execute(new String[] { path });
			wallpapersettask.setItem(item);
		} else {
			item.loaded = true;
			adapter.activity.showLoading(false);
		}
	}

	/**
	 * Failure shows the load-failed state.
	 */
	public void b() {
		adapter.activity.showLoadFailed();
	}

	ImageLoadCallback(WallpaperPagerAdapter wallpaperpageradapter,
			boolean ret, String path1, WallpaperItem wallpaperitem) {
		adapter = wallpaperpageradapter;
		item = wallpaperitem;
		exists = ret;
		path = path1;
	}

}
