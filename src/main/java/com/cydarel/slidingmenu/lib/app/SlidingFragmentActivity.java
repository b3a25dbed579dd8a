/*
 * Wraps the activity in a SlidingMenu built in onCreate and set as the real content view. Every
 * setContentView override then passes its view to the menu as the sliding content, and
 * setBehindContentView passes the menu's view. Subclasses must call super.onCreate before any
 * setContentView, because slidingMenu is null until then.
 */
package com.cydarel.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.slidingmenu.lib.SlidingMenu;

/**
 * An activity whose content lies above a sliding menu: setContentView gives the content and
 * setBehindContentView the menu.
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // This must be super: this class's own setContentView would try to hand the menu to itself
        // as content.
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The params are dropped, because setContent always gives the content MATCH_PARENT params.
        slidingMenu.setContent(view);
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    /** The sliding menu. */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu, and only leaves the activity once the menu is closed.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }
}
