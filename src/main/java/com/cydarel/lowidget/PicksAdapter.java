/*
 * Backs the picks list of PicksShowAllActivity and takes all its data from the activity: allPicks,
 * topPicks, topIndex, the item size and the inflater. When top picks exist, row 0 is a
 * PicksFirstView pager that is built on every call and stored in activity.firstView. Other rows
 * are inflated item views with an icon, title and summary, each tagged with its PicksItem for
 * PicksAdapterClickListener. An icon comes from a local file through a per-package bitmap cache,
 * or else from a PicksAdapterImageTask download, with a placeholder when either fails.
 */
package com.cydarel.lowidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.launcher.util.BitmapUtils;
import com.cydarel.loscreenshot.util.StoragePaths;

import java.io.File;
import java.util.HashMap;

public final class PicksAdapter extends BaseAdapter {
    final PicksShowAllActivity activity;
    /**
     * Maps a package name to a one-element Bitmap array. The holder stays in the map when a load
     * fails, so the next call tries the load again.
     */
    private HashMap bitmapCache = new HashMap();
    private PicksItem currentItem;

    public PicksAdapter(PicksShowAllActivity picksShowAllActivity, Context context) {
        this.activity = picksShowAllActivity;
        // Sets the activity's shared inflater, which getView uses, so the adapter must be built
        // before any row is drawn.
        this.activity.layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final int getCount() {
        // The count comes from allPicks alone. When top picks exist, row 0 shows the pager in
        // place of allPicks.get(0).
        return this.activity.allPicks.size();
    }

    public final Object getItem(int position) {
        if (this.activity.topPicks.size() > 0 && position == 0) {
            // For row 0 this returns the topPicks list itself rather than a PicksItem, so callers
            // must check the type.
            return this.activity.topPicks;
        }
        return this.activity.allPicks.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The first row shows the pager with the top picks when there are any.
        if (this.activity.topPicks.size() > 0 && position == 0) {
            // topIndex modulo the count keeps the start page in range. For example, topIndex 7
            // with 3 top picks starts on page 1.
            this.activity.firstView = new PicksFirstView(this.activity, parent, this.activity.topPicks, this.activity.topIndex % this.activity.topPicks.size(), this.activity.itemWidth, this.activity.itemHeight, this.activity.switchCreate);
            view = this.activity.firstView;
        } else {
            // currentItem is a field shared across calls; it is set here and read below within the
            // same call.
            this.currentItem = (PicksItem) this.activity.allPicks.get(position);
            view = this.activity.layoutInflater.inflate(R.layout.app_picks_gridview_item_layout, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.app_picks_item_iv_icon);
            if (imageView != null) {
                PicksItem info = this.currentItem;
                try {
                    // Icon sources are tried in order: the local file through the cache, then a
                    // download when a URL exists, then the placeholder.
                    if (StoragePaths.fileExists(info.iconPath)) {
                        try {
                            Bitmap bitmap = loadBitmap(info.pkgName, info.iconPath);
                            if (bitmap == null) {
                                imageView.setImageResource(R.drawable.ic_pictures_no);
                                // A file that fails to decode is deleted, so the next call for
                                // this row falls through to the download branch.
                                StoragePaths.deleteFile(info.iconPath);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            imageView.setImageResource(R.drawable.ic_pictures_no);
                        }
                    } else if (info.iconUrl != null) {
                        PicksAdapterImageTask task = new PicksAdapterImageTask(this);
                        task.setImageView(imageView);
                        // The task treats the third string as true only when it equals "true".
                        task.execute(new String[]{info.iconUrl, info.pkgName, new StringBuilder(String.valueOf(info.cacheIcon)).toString()});
                    } else {
                        imageView.setImageResource(R.drawable.ic_pictures_no);
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                    imageView.setImageResource(R.drawable.ic_pictures_no);
                } catch (Exception e) {
                    imageView.setImageResource(R.drawable.ic_pictures_no);
                }
            }
            TextView tvTitle = (TextView) view.findViewById(R.id.app_picks_item_tv_name);
            TextView subTextView = (TextView) view.findViewById(R.id.app_picks_item_sub_title);
            tvTitle.setText(this.currentItem.title);
            subTextView.setText(this.currentItem.summary);
            view.setTag(this.currentItem);
            // The click listener recovers the item from the tag set just above.
            view.setOnClickListener(new PicksAdapterClickListener(this));
        }

        return view;
    }

    /**
     * Returns the cached bitmap for the package, or decodes the path when none is cached. The key
     * is the package, not the path, so a new path for a package that is already cached still
     * returns the old bitmap.
     */
    private Bitmap loadBitmap(String packageName, String path) {
        Bitmap[] bitmapHolder = (Bitmap[]) this.bitmapCache.get(packageName);
        if (bitmapHolder == null) {
            bitmapHolder = new Bitmap[1];
            this.bitmapCache.put(packageName, bitmapHolder);
        }
        if (bitmapHolder[0] == null) {
            bitmapHolder[0] = BitmapUtils.loadBitmap(path);
            if (bitmapHolder[0] == null) {
                try {
                    // A failed delete is ignored, and null is still returned.
                    new File(path).delete();
                } catch (Exception e) {
                }
            }
        }
        return bitmapHolder[0];
    }
}
