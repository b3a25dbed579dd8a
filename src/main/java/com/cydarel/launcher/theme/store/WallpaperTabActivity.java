/*
 * Fills a thumbnail grid from one of two lists: the wallpapers parsed from the saved config or,
 * when that yields none, the paths of downloaded files. Both lists are rebuilt on each resume.
 * Every adapter method and the click handler pick the list by the same emptiness test, so
 * positions always index the list on screen.
 */
package com.cydarel.launcher.theme.store;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.launcher.R;
import com.cydarel.launcher.theme.store.download.ThemeStoreHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store's WALLPAPER tab: the wallpapers of the served config, as their thumbnails. A tap
 * opens one in the viewer. Before a config was served, the wallpapers downloaded earlier show.
 */
public class WallpaperTabActivity extends Activity implements AdapterView.OnItemClickListener {
    private final List<OnlineWallpaper> wallpapers = new ArrayList<OnlineWallpaper>();
    /**
     * Filled only when wallpapers is empty; it is handed as-is to the viewer's starter, which
     * takes an ArrayList.
     */
    private final ArrayList<String> downloaded = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_tab_activity);
        GridView grid = (GridView) findViewById(R.id.wallpaper_grid);
        grid.setAdapter(new ThumbAdapter());
        grid.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up a config or downloads that arrived while the screen
        // was away.
        load();
        ((BaseAdapter) ((GridView) findViewById(R.id.wallpaper_grid)).getAdapter()).notifyDataSetChanged();
        // Shows the empty message when neither list has entries.
        findViewById(R.id.wallpaper_empty).setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void load() {
        wallpapers.clear();
        downloaded.clear();
        String config = ThemeStoreHelper.readWallpaperConfig();
        if (config != null) {
            try {
                // Expects an object whose "wallpaper" array holds entries with wallpaperuri,
                // wallpapertitle and wallpaperthumburi.
                JSONArray list = new JSONObject(config).getJSONArray("wallpaper");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    OnlineWallpaper wallpaper = new OnlineWallpaper();
                    wallpaper.url = entry.optString("wallpaperuri");
                    // A missing title stays null, whereas the other two fields become empty
                    // strings when absent.
                    wallpaper.title = entry.optString("wallpapertitle", null);
                    wallpaper.thumbnailUrl = entry.optString("wallpaperthumburi");
                    // Saved by the config service under the thumbnail's name, as a PNG.
                    String thumb = Uri.parse(wallpaper.thumbnailUrl).getLastPathSegment();
                    // For a thumbnail address ending in abc.jpg, the local path ends in
                    // thumb/abc.png. A last segment without a dot leaves thumbnailPath null, so
                    // the grid loads the address instead.
                    if (thumb != null && thumb.contains(".")) {
                        wallpaper.thumbnailPath = ThemeStoreHelper.getThumbPath(thumb.substring(0, thumb.lastIndexOf('.')) + ".png");
                    }
                    wallpapers.add(wallpaper);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure drops any entries already added, so the downloaded files show
                // instead of a partial list.
                wallpapers.clear();
            }
        }
        if (wallpapers.isEmpty()) {
            for (File file : ThemeStoreHelper.listDownloaded()) {
                downloaded.add(file.getPath());
            }
        }
    }

    private int getCount() {
        // Counts whichever of the two lists is in use.
        return wallpapers.isEmpty() ? downloaded.size() : wallpapers.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same emptiness test as the adapter, so the position indexes the list being
        // shown.
        if (wallpapers.isEmpty()) {
            WallpaperViewPagerActivity.showDownloaded(this, downloaded, position);
        } else {
            WallpaperViewPagerActivity.showOnline(this, wallpapers.get(position));
        }
    }

    private final class ThumbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return WallpaperTabActivity.this.getCount();
        }

        @Override
        public Object getItem(int position) {
            return wallpapers.isEmpty() ? downloaded.get(position) : wallpapers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(WallpaperTabActivity.this).inflate(R.layout.wallpaper_thumb_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.wallpaper_thumb);
            TextView title = (TextView) view.findViewById(R.id.wallpaper_thumb_title);
            if (wallpapers.isEmpty()) {
                Picasso.with(WallpaperTabActivity.this).load(new File(downloaded.get(position)))
                        .placeholder(R.drawable.theme_preview_loading).into(image);
                // Clears any title left on a recycled row, since downloaded files have none.
                title.setText(null);
            } else {
                OnlineWallpaper wallpaper = wallpapers.get(position);
                // The saved thumbnail is used only if its file exists; otherwise Picasso fetches
                // the thumbnail address.
                File thumb = wallpaper.thumbnailPath == null ? null : new File(wallpaper.thumbnailPath);
                (thumb != null && thumb.exists() ? Picasso.with(WallpaperTabActivity.this).load(thumb)
                        : Picasso.with(WallpaperTabActivity.this).load(wallpaper.thumbnailUrl))
                        .placeholder(R.drawable.theme_preview_loading).into(image);
                title.setText(wallpaper.title);
            }
            return view;
        }
    }
}
