package com.cydarel.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Once the toast has faded out, its window goes. */
final class HideAnimatorListener extends AnimatorListenerAdapter {
    final CleanToastView view;

    HideAnimatorListener(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CleanToastView.removeFromWindow(view);
    }
}
