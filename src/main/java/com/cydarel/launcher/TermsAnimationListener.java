package com.cydarel.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;

/**
 * Once the overlay's content has faded in, the headline and the subtitle slide in.
 */
final class TermsAnimationListener extends AnimatorListenerAdapter {
    final LauncherLoadingTermsView termsView;
    private final Animation headlineAnimation;
    private final Animation subtitleAnimation;

    TermsAnimationListener(LauncherLoadingTermsView termsView, Animation headlineAnimation, Animation subtitleAnimation) {
        this.termsView = termsView;
        this.headlineAnimation = headlineAnimation;
        this.subtitleAnimation = subtitleAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        termsView.headlineView.startAnimation(headlineAnimation);
        termsView.subtitleView.startAnimation(subtitleAnimation);
    }
}
