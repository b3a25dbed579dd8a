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

/**
 * Pages for the wallpaper viewer: one page for the online wallpaper, or one per local path
 * offline.
 */
final class WallpaperPagerAdapter extends PagerAdapter {
	final WallpaperViewPagerActivity activity;
	
	WallpaperPagerAdapter(WallpaperViewPagerActivity wallpaperviewpageractivity) {
		activity = wallpaperviewpageractivity;
	}

	/**
	 * Online mode always shows exactly one page; a null path list gives none.
	 */
	public final int getCount() {
		if(activity.onlineMode)
			return 1;
		return activity.wallpaperPaths == null ? 0 : activity.wallpaperPaths.size();
	}

	/**
	 * Builds a PhotoView page tagged with a WallpaperItem, which the crop button and the loaders
	 * read back.
	 */
	private View createPage(ViewGroup container, int index) {
		Context context = null;
		if (container != null)
			context = container.getContext();
		if (context == null) {
			context = activity;
		}
		com.cydarel.photoview.PhotoView photoview = new PhotoView(context);
		try {
			WallpaperItem wallpaperitem = new WallpaperItem(activity, (byte) 0);
			photoview.setTag(wallpaperitem);
			// ScreenInfo is filled on first use so memory and screen size are known.
			if (ScreenInfo.totalMemory == null) {
				ScreenInfo.loadDisplayMetrics(context);
			}
			if (activity.onlineMode) {
				Uri uri = Uri.parse(activity.wallpaper.url);
				String path = ThemeStoreHelper.getLocalPath(uri);
				// Below this memory threshold the image is shown through ImageLoadTask, with the
				// thumbnail visible until it finishes.
				if (ScreenInfo.totalMemory < 0x000f4240) {
					Object obj = photoview;
					Bitmap bitmap = BitmapFactory.decodeFile(activity.wallpaper.thumbnailPath);
					((PhotoView) (obj)).setImageBitmap(bitmap);
					obj = new ImageLoadTask(activity, (byte) 0);
					((ImageLoadTask)obj).setImageView(photoview);
					((ImageLoadTask)obj).execute(new String[] { path });
					// This branch attaches the view itself and returns early, skipping the add
					// further down.
					container.addView(photoview, -1, -1);
					return photoview;
				}
				// A file already downloaded is loaded from disk instead of the URL. The callback
				// learns which, so it downloads only when the file is missing.
				boolean ret = (new File(path)).exists();
				if (ret) {
					uri = Uri.fromFile(new File(path));
				}
				wallpaperitem.path = path;
				Drawable drawable = BitmapDrawable
						.createFromPath(activity.wallpaper.thumbnailPath);
				String desc = activity.wallpaper.title;
				if (desc != null)
					((TextView) activity.findViewById(2131559073)).setText(desc);

				RequestCreator bitmaprequestbuilder = Picasso
						.with(container.getContext()).load(uri);
				// Without a thumbnail, a fixed resource is the placeholder.
				if (drawable == null) {
					bitmaprequestbuilder.placeholder(2130903040);
				} else {
					bitmaprequestbuilder.placeholder(drawable);
				}
				bitmaprequestbuilder.into(photoview,
				// Callback
						new ImageLoadCallback(this, ret, path, wallpaperitem));
			} else {
				wallpaperitem.path = (String) activity.wallpaperPaths.get(index);
				wallpaperitem.loaded = true;
				// Same sample-size rule as ImageLoadTask, e.g. 2160x3840 on a 1080x1920 screen
				// gives 2.
				if (ScreenInfo.totalMemory < 0x000f4240) {
					BitmapFactory.Options options;
					options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(wallpaperitem.path, options);
					int outWidth = options.outWidth;
					int outHeight = options.outHeight;

					options.inSampleSize =
									outWidth <= ScreenInfo.widthPixels
											&& outHeight <= ScreenInfo.heightPixels ? 1
											: Math.max(outWidth / ScreenInfo.widthPixels,
													outHeight / ScreenInfo.heightPixels);
					options.inJustDecodeBounds = false;
					Object obj1 = photoview;
					Bitmap bitmap1 = BitmapFactory.decodeFile(
							wallpaperitem.path, options);
					((PhotoView) (obj1)).setImageBitmap(bitmap1);

				} else {
					RequestCreator bitmaprequestbuilder1 = Picasso
							.with(container.getContext()).load(
									Uri.fromFile(new File(wallpaperitem.path)));
					bitmaprequestbuilder1.placeholder(2130903040);
					bitmaprequestbuilder1.into(photoview);
				}

			}
			container.addView(photoview, -1, -1);
		} catch (Exception e) {
			AnalyticsAgent.reportError(activity.getApplicationContext(), e);
			if (photoview.getParent() == null)
				container.addView(photoview, -1, -1);
		}
		return photoview;
	}

	public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		viewgroup.removeView((View) obj);
	}

	public final Object instantiateItem(ViewGroup viewgroup, int i) {
		return createPage(viewgroup, i);
	}

	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public final int getItemPosition(Object obj) {
		// POSITION_NONE makes every page be recreated on notifyDataSetChanged.
		return -2;
	}
}
