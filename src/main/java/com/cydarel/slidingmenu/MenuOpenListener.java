/*
 * When the sliding menu reports that it has opened, this listener starts the panels of the
 * activity's current content. It does so only when that content is a HomeFragment whose container
 * has been set.
 */
package com.cydarel.slidingmenu;

import com.cydarel.slidingmenu.lib.SlidingMenu;

/**
 * When the menu has opened, its panels start too.
 */
final class MenuOpenListener implements SlidingMenu.OnOpenListener {
    final BaseActivity activity;

    MenuOpenListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        if (activity.contentFragment instanceof HomeFragment) {
            MenuContainer container = ((HomeFragment) activity.contentFragment).container;
            if (container != null) {
                container.onStart();
            }
        }
    }
}
