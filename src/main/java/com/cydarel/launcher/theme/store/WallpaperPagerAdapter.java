/*
 * Supplies the pages of WallpaperViewPagerActivity as PhotoView instances built by createPage,
 * each tagged with its WallpaperItem. In online mode there is one page for activity.wallpaper.
 * When ScreenInfo.totalMemory is below 1000000, that page shows the thumbnail and ImageLoadTask
 * fetches the full image. Otherwise Picasso loads the cached file or the URL, and
 * ImageLoadCallback finishes. Offline pages each show one entry of activity.wallpaperPaths.
 */
package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stats.agent.AnalyticsAgent;
import com.cydarel.launcher.theme.store.config.ScreenInfo;
import com.cydarel.launcher.theme.store.download.ThemeStoreHelper;
import com.cydarel.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

final class WallpaperPagerAdapter extends PagerAdapter {
	final WallpaperViewPagerActivity activity;
	
	WallpaperPagerAdapter(WallpaperViewPagerActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		// Online mode shows exactly one page. Offline, a null path list means no pages.
		if(activity.onlineMode)
			return 1;
		return activity.wallpaperPaths == null ? 0 : activity.wallpaperPaths.size();
	}

	private View createPage(ViewGroup container, int index) {
		Context context = null;
		if (container != null)
			context = container.getContext();
		// Falls back to the activity as context when the container is null or has no context.
		if (context == null) {
			context = activity;
		}
		PhotoView photoView = new PhotoView(context);
		try {
			WallpaperItem item = new WallpaperItem(activity, (byte) 0);
			photoView.setTag(item);
			// Display metrics are loaded on first use, because the checks below read totalMemory.
			if (ScreenInfo.totalMemory == null) {
				ScreenInfo.loadDisplayMetrics(context);
			}
			if (activity.onlineMode) {
				Uri uri = Uri.parse(activity.wallpaper.url);
				String path = ThemeStoreHelper.getLocalPath(uri);
				// 0x000f4240 is 1000000. This branch adds the page itself and returns early,
				// skipping the addView at the end of the try block.
				if (ScreenInfo.totalMemory < 0x000f4240) {
					Bitmap bitmap = BitmapFactory.decodeFile(activity.wallpaper.thumbnailPath);
					photoView.setImageBitmap(bitmap);
					ImageLoadTask task = new ImageLoadTask(activity, (byte) 0);
					task.setImageView(photoView);
					task.execute(new String[] { path });
					container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					return photoView;
				}
				// If a file already exists at the local path, it is loaded instead of the URL.
				// exists tells ImageLoadCallback whether the image still has to be saved.
				boolean exists = (new File(path)).exists();
				if (exists) {
					uri = Uri.fromFile(new File(path));
				}
				// The path is set before loading, so once the callback sets loaded, the crop
				// button opens the local file.
				item.path = path;
				Drawable drawable = BitmapDrawable
						.createFromPath(activity.wallpaper.thumbnailPath);
				String title = activity.wallpaper.title;
				if (title != null)
					((TextView) activity.findViewById(2131559073)).setText(title);

				RequestCreator request = Picasso
						.with(container.getContext()).load(uri);
				// With no decodable thumbnail, the placeholder resource is used instead.
				if (drawable == null) {
					request.placeholder(2130903040);
				} else {
					request.placeholder(drawable);
				}
				request.into(photoView,
				// Callback
						new ImageLoadCallback(this, exists, path, item));
			} else {
				item.path = (String) activity.wallpaperPaths.get(index);
				// Local files are ready at once, so offline items are marked loaded before
				// decoding.
				item.loaded = true;
				if (ScreenInfo.totalMemory < 0x000f4240) {
					BitmapFactory.Options options;
					options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(item.path, options);
					int outWidth = options.outWidth;
					int outHeight = options.outHeight;

					// This uses the same rule as ImageLoadTask. For example, a 3000x2000 file on a
					// 720x1280 screen gives max(4, 1) = 4.
					options.inSampleSize =
									outWidth <= ScreenInfo.widthPixels
											&& outHeight <= ScreenInfo.heightPixels ? 1
											: Math.max(outWidth / ScreenInfo.widthPixels,
													outHeight / ScreenInfo.heightPixels);
					options.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(
							item.path, options);
					photoView.setImageBitmap(bitmap);

				} else {
					RequestCreator request = Picasso
							.with(container.getContext()).load(
									Uri.fromFile(new File(item.path)));
					request.placeholder(2130903040);
					request.into(photoView);
				}

			}
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} catch (Exception e) {
			// On any failure the error is reported, and the page is still added if it is not
			// already in the container, so the pager gets a view for the position.
			AnalyticsAgent.reportError(activity.getApplicationContext(), e);
			if (photoView.getParent() == null)
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return photoView;
	}

	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public final int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is how
		// NotifyDataChangedClickListener reloads the wallpaper.
		return POSITION_NONE;
	}
}
