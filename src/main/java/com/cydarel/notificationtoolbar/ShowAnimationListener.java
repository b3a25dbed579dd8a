package com.cydarel.notificationtoolbar;

import android.view.animation.Animation;

/** Before API 17: once the toast has come in, it stays a moment and then hides. */
final class ShowAnimationListener implements Animation.AnimationListener {
    final CleanToastView view;

    ShowAnimationListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.hideHandler.removeMessages(1);
        view.hideHandler.sendEmptyMessageDelayed(1, 1500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
