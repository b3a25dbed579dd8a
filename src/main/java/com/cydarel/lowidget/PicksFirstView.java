/*
 * Lays out, top to bottom, a fixed-size ViewPager and a row with one indicator ImageView per top
 * pick. A TopPicksAdapter inflates one page per pick and starts a PicksImageLoadTask for its icon;
 * a PicksPageChangeListener is registered for page changes; and each page gets a
 * PicksItemClickListener. getCurrentPage and setCurrentPage let other code read the pager and move
 * it with an animated scroll.
 */
package com.cydarel.lowidget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The first row of the picks screen: the top picks as pages that move on by themselves, with a
 * dot per page below them.
 */
final class PicksFirstView extends LinearLayout {
    /**
     * The adapter takes its layoutInflater from here.
     */
    final PicksShowAllActivity activity;
    final int type;
    final ViewGroup indicatorLayout;
    private final ViewPager pager;

    PicksFirstView(PicksShowAllActivity activity, ViewGroup parent, ArrayList topPicks, int startIndex, int itemWidth,
                   int itemHeight, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        setOrientation(VERTICAL);
        pager = new ViewPager(activity);
        addView(pager, new LayoutParams(itemWidth, itemHeight));
        indicatorLayout = new LinearLayout(activity);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Indicators are added in page order, so child i of indicatorLayout stands for page i.
        for (int i = 0; i < topPicks.size(); i++) {
            indicatorLayout.addView(new ImageView(activity));
        }
        try {
            // Each page change scrolls for a fixed second.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            // mScroller is a private field of the support ViewPager, so it must be made accessible
            // before it can be replaced.
            scroller.setAccessible(true);
            scroller.set(pager, new FixedDurationScroller(this, activity));
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own scroller.
        }
        PicksPageChangeListener pageListener = new PicksPageChangeListener(this);
        pager.addOnPageChangeListener(pageListener);
        pager.setAdapter(new TopPicksAdapter(this, topPicks));
        // Passing false jumps straight to startIndex with no scroll animation.
        pager.setCurrentItem(startIndex, false);
        // Called directly so the listener sees the first page even if setCurrentItem sends no
        // page-selected event for it.
        pageListener.onPageSelected(startIndex);
    }

    int getCurrentPage() {
        return pager.getCurrentItem();
    }

    void setCurrentPage(int page) {
        // Passing true animates the move, using the replaced scroller when the reflection
        // succeeded.
        pager.setCurrentItem(page, true);
    }

    /** One page per top pick: its icon, title and summary; a tap opens it. */
    static final class TopPicksAdapter extends PagerAdapter {
        private final PicksFirstView view;
        /**
         * A raw list: instantiateItem casts each element to PicksItem.
         */
        private final ArrayList picks;

        TopPicksAdapter(PicksFirstView view, ArrayList picks) {
            this.view = view;
            this.picks = picks;
        }

        @Override
        public int getCount() {
            return picks.size();
        }

        @Override
        public boolean isViewFromObject(View page, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing by identity is
            // enough.
            return page == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PicksItem item = (PicksItem) picks.get(position);
            View page = view.activity.layoutInflater.inflate(R.layout.app_picks_gridview_item_layout, container, false);
            ((TextView) page.findViewById(R.id.app_picks_item_tv_name)).setText(item.title);
            ((TextView) page.findViewById(R.id.app_picks_item_sub_title)).setText(item.summary);
            ImageView icon = (ImageView) page.findViewById(R.id.app_picks_item_iv_icon);
            // A placeholder is set before the load task starts.
            icon.setImageResource(R.drawable.ic_pictures_no);
            PicksImageLoadTask task = new PicksImageLoadTask(view);
            task.setImageView(icon);
            // The task takes strings, so the cache flag is passed as "true" or "false".
            task.execute(new String[]{item.iconUrl, item.pkgName, String.valueOf(item.cacheIcon)});
            // The page keeps its item as its tag; the click listener holds only this view, not the
            // item.
            page.setTag(item);
            page.setOnClickListener(new PicksItemClickListener(view));
            // The adapter adds the page to the container itself, and destroyItem removes it again.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
