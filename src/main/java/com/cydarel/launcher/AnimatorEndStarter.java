/*
 * Chains animations: when the animator this listener is attached to ends, it starts the stored
 * AnimatorSet, so the two play one after another.
 */
package com.cydarel.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class AnimatorEndStarter extends AnimatorListenerAdapter {
  final PulseItemRunnable owner;
  private final AnimatorSet animatorSet;

  AnimatorEndStarter(PulseItemRunnable owner, AnimatorSet animatorSet) {
    this.owner = owner;
    this.animatorSet = animatorSet;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    // A null set is allowed; then nothing new starts.
    if (animatorSet != null) animatorSet.start();
    super.onAnimationEnd(animator);
  }
}
