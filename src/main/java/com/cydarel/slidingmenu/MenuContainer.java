package com.cydarel.slidingmenu;

import android.content.Context;
import android.view.View;

/**
 * The panels of the sliding menu. They start when the menu opens and stop when it closes; a
 * refresh restarts them so they show what was saved since.
 */
public class MenuContainer extends BaseContainer {
    public MenuContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void onStart() {
        for (int i = 0; i < getChildCount(); i++) {
            View panel = getChildAt(i);
            if (panel instanceof BaseContainer) {
                ((BaseContainer) panel).onStart();
            }
        }
    }

    @Override
    public void onStop() {
        for (int i = 0; i < getChildCount(); i++) {
            View panel = getChildAt(i);
            if (panel instanceof BaseContainer) {
                ((BaseContainer) panel).onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < getChildCount(); i++) {
            View panel = getChildAt(i);
            if (panel instanceof BaseContainer) {
                ((BaseContainer) panel).onDestroy();
            }
        }
    }

    public void refresh() {
        onStop();
        onStart();
    }
}
