package com.cydarel.launcher;

import android.view.animation.Animation;

/**
 * Once the tab indicator has slid under the touched tab, the pages fade in with their new content.
 */
final class TabAnimationListener implements Animation.AnimationListener {
    final EditModeTabHost tabHost;
    private final Animation enterAnim;

    TabAnimationListener(EditModeTabHost tabHost, Animation enterAnim) {
        this.tabHost = tabHost;
        this.enterAnim = enterAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tabHost.pages.startAnimation(enterAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
