/*
 * Each entry in pages must be a FavoriteAdapter. Each page is a new four-column GridView that uses
 * that adapter for both data and clicks. The grid itself is returned as the page's key, so
 * isViewFromObject compares identity and destroyItem removes that grid.
 */
package com.cydarel.slidingmenu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The favourites pager: each page is a four-column grid over one FavoriteAdapter.
 */
final class FavoritePagerAdapter extends PagerAdapter {
    private final ArrayList pages;

    FavoritePagerAdapter(ArrayList pages) {
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        // The page count follows the list, so the pager learns of added or removed pages only
        // after notifyDataSetChanged.
        return pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        FavoriteAdapter adapter = (FavoriteAdapter) pages.get(position);
        GridView grid = new GridView(container.getContext());
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(adapter);
        container.addView(grid);
        return grid;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
