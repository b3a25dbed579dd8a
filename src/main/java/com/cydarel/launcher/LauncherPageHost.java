package com.cydarel.launcher;

import android.view.View;

/**
 * A page that the launcher shows over the desktop and hides again, such as the drawer: told of
 * each step of the transition.
 */
interface LauncherPageHost {
    View getContentLayout();

    void onLauncherShowStart(Launcher launcher, boolean animated);

    void onTransitionProgress(float progress);

    void onLauncherShown(Launcher launcher, boolean animated, boolean fromLocker);

    void onLauncherHidden(Launcher launcher, boolean animated, boolean fromLocker);
}
