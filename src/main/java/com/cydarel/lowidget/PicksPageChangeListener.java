/*
 * Keeps the pager's dot indicators in step with the page that is selected.
 */
package com.cydarel.lowidget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

final class PicksPageChangeListener implements ViewPager.OnPageChangeListener {
    final PicksFirstView view;

     PicksPageChangeListener(PicksFirstView picksFirstView) {
        this.view = picksFirstView;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        // Expects indicatorLayout to hold one ImageView per page, in page order; a child of
        // another type makes the cast throw. For example, selecting page 2 of 4 marks child 2 with
        // zhuangjian_1 and children 0, 1 and 3 with zhuangjian_2.
        for (int i = 0; i < this.view.indicatorLayout.getChildCount(); i++) {
            ImageView iv = (ImageView) this.view.indicatorLayout.getChildAt(i);
            if (i == position) {
                iv.setImageResource(R.drawable.zhuangjian_1);
            } else {
                iv.setImageResource(R.drawable.zhuangjian_2);
            }
        }
    }
}
