/*
 * Receives the Picasso result for the online wallpaper page. A failure shows the load-failed
 * state. A success either marks the item loaded or, when no local file existed, starts
 * WallpaperDownloadTask to save the image to path.
 */
package com.cydarel.launcher.theme.store;

import com.squareup.picasso.Callback;

final class ImageLoadCallback implements Callback {
	final WallpaperPagerAdapter adapter;
	private final boolean exists;
	private final String path;
	private final WallpaperItem item;
	
	public void onSuccess() {
		// When exists is false, Picasso loaded from the remote URL, so the local file at path has
		// not been written yet.
		if (!exists) {
			WallpaperDownloadTask task = new WallpaperDownloadTask(adapter.activity, (byte) 0);
			task.setUrl(adapter.activity.wallpaper.url);
			task.execute(new String[] { path });
			task.setItem(item);
		} else {
			item.loaded = true;
			adapter.activity.showLoading(false);
		}
	}

	public void onError() {
		adapter.activity.showLoadFailed();
	}

	ImageLoadCallback(WallpaperPagerAdapter adapter,
			boolean exists, String path, WallpaperItem item) {
		this.adapter = adapter;
		this.item = item;
		this.exists = exists;
		this.path = path;
	}

}
