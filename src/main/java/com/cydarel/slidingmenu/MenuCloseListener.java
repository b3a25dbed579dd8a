/*
 * When the sliding menu reports that it has closed, this listener stops the panels of the
 * activity's current content. It does so only when that content is a HomeFragment whose container
 * has been set.
 */
package com.cydarel.slidingmenu;

import com.cydarel.slidingmenu.lib.SlidingMenu;

/**
 * When the menu has closed, its panels stop too.
 */
final class MenuCloseListener implements SlidingMenu.OnCloseListener {
    final BaseActivity activity;

    MenuCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        if (activity.contentFragment instanceof HomeFragment) {
            MenuContainer container = ((HomeFragment) activity.contentFragment).container;
            if (container != null) {
                container.onStop();
            }
        }
    }
}
