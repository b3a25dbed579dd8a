package com.cydarel.launcher.theme.store;

import com.squareup.picasso.Callback;

final class ImageLoadCallback implements Callback {
	final WallpaperPagerAdapter adapter;
	private final boolean exists;
	private final String path;
	private final WallpaperItem item;
	
	/**
	 * When the image came from the URL, the file is downloaded in the background before the item
	 * counts as loaded.
	 */
	public void onSuccess() {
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
	public void onError() {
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
