/*
 * Listens to the view animation that hides the toast. When it ends, the view is taken out of its
 * window through CleanToastView.removeFromWindow. Start and repeat are ignored.
 */
package com.cydarel.notificationtoolbar;

import android.view.animation.Animation;

/** Before API 17: once the toast has gone out, its window goes. */
final class HideAnimationListener implements Animation.AnimationListener {
    final CleanToastView view;

    HideAnimationListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CleanToastView.removeFromWindow(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
