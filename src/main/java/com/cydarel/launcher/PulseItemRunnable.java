/*
 * Pulses the view whose tag matches the given tag. It looks only among the grandchildren of
 * owner.container and takes the first match. The view scales to 1.5 times its size on both axes,
 * then back to 1.
 */
package com.cydarel.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

// pulse the child view whose tag matches
final class PulseItemRunnable implements Runnable {

    /**
     * Every child of container must be a ViewGroup or the cast throws. When no child carries the
     * tag, nothing animates.
     */
    @Override
    public final void run() {
        int applicationGridCount = owner.container
                .getChildCount();
        View representativeView = null;
        boolean found = false;
        for (int g = 0; g < applicationGridCount; g++) {
            ViewGroup appGrid = (ViewGroup) owner.container
                    .getChildAt(g);
            // found is reset for each grid, and representativeView keeps the last child examined.
            // That view is used only when found is true, and then it is the match.
            found = false;
            for (int a = 0; a < appGrid.getChildCount(); a++) {
                representativeView = appGrid.getChildAt(a);
                // Tags are compared by identity with ==, so an equal but distinct object does not
                // match.
                if (representativeView.getTag() == tag) {
                    found = true;
                    break;
                }
            }
            // Leaves the outer loop too, so only the first match in grid order pulses.
            if (found) {
                break;
            }
        }

        if (found) {
            // scale up, then back down
            final ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(
                    representativeView, "scaleX", 1f, 1.5f);
            final ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(
                    representativeView, "scaleY", 1f, 1.5f);
            scaleXUp.setDuration(500);
            scaleYUp.setDuration(500);
            final AnimatorSet zoomIn = new AnimatorSet();
            zoomIn.playTogether(scaleXUp, scaleYUp);
            // AnimatorSet.setDuration applies to every child animation. Each scale phase therefore
            // runs 1000 ms, not the 500 ms set above.
            zoomIn.setDuration(1000);

            final ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(
                    representativeView, "scaleX", 1.5f, 1f);
            final ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(
                    representativeView, "scaleY", 1.5f, 1f);
            scaleXDown.setDuration(500);
            scaleYDown.setDuration(500);
            final AnimatorSet zoomOut = new AnimatorSet();
            zoomOut.playTogether(scaleXDown, scaleYDown);
            zoomOut.setDuration(1000);
            // Once started, zoomOut waits 200 ms before it begins scaling down.
            zoomOut.setStartDelay(200);

            // zoomIn carries an AnimatorEndStarter that holds zoomOut; only zoomIn is started
            // here.
            zoomIn.addListener(new AnimatorEndStarter(
                    this, zoomOut));
            zoomIn.start();
        }
    }

    PulseItemRunnable(final LauncherSettingsHolder holder,
            final Object tagObject) {
        super();
        owner = holder;
        tag = tagObject;
    }

    private final Object tag;
    final LauncherSettingsHolder owner;
}
