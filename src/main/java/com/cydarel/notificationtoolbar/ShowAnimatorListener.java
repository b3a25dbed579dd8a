package com.cydarel.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Once the toast has faded in, it stays a moment and then hides. */
final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final CleanToastView view;

    ShowAnimatorListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // One pending hide, however often the toast was shown.
        view.hideHandler.removeMessages(1);
        view.hideHandler.sendEmptyMessageDelayed(1, 1500);
    }
}
