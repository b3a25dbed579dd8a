package com.cydarel.launcher.setting.sub;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Self-reposting loop that demos the foot menu. It clears every item, animates the pentagram, then the
 * circle, then selects the items one by one, pauses and starts over. Because it posts itself again,
 * it runs until it is removed from the handler.
 */
final class FootMenuAnimator implements Runnable {

    final FootMenuPreference preference;

    FootMenuAnimator(FootMenuPreference footMenuPreference, int menuCount, LinearLayout menus, ImageView pentagramImage,
            Animation pentagramMove, ImageView circleImage, Animation circleZoomStart, Animation circleZoomEnd,
            Handler handler) {
        this.preference = footMenuPreference;
        this.menuCount = menuCount;
        this.menus = menus;
        this.pentagramImage = pentagramImage;
        this.pentagramMove = pentagramMove;
        this.circleImage = circleImage;
        this.circleZoomStart = circleZoomStart;
        this.circleZoomEnd = circleZoomEnd;
        this.handler = handler;
        // Starts at -1, so the first pass skips the clearing and pentagram steps. With menuCount 5 the
        // order is -1, 0..4, 5, -3, -2, -1 and so on.
        this.step = -1;
    }

    /** Animation step: -3 to -1 are the intro steps, 0 to menuCount - 1 select the menu items in turn. */
    int step;

    private final int menuCount;

    private final LinearLayout menus;

    private final ImageView pentagramImage;

    private final Animation pentagramMove;

    private final ImageView circleImage;

    private final Animation circleZoomStart;

    private final Animation circleZoomEnd;

    private final Handler handler;

    @Override
    public final void run() {
        // Steps -2 and -1 keep this 200 ms delay. The other steps override it.
        int nextItemDelay = 200;
        if (step == -3) {
            for (int j = 0; j < menuCount; ++j) {
                menus.getChildAt(j).setSelected(false);
            }
            nextItemDelay = 600;
        } else if (step == -2)
            pentagramImage.startAnimation(pentagramMove);
        else if (step == -1)
            circleImage.startAnimation(circleZoomStart);
        else if (step == menuCount)
            nextItemDelay = 1000;
        else {
            this.menus.getChildAt(step).setSelected(true);
            // With menuCount of 4 or less, circleZoomEnd never starts.
            if (step == 4)
                circleImage.startAnimation(circleZoomEnd);
            nextItemDelay = 100;
        }

        step++;
        // The pause step (step == menuCount) wraps back to -3.
        if (step > menuCount)
            step = -3;

        this.handler.postDelayed(this, nextItemDelay);
    }
}
