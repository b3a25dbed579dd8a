package com.cydarel.launcher.setting.sub;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Self-reposting loop that demos the foot menu. It clears every item, animates the hand, then the
 * name, then selects the items one by one, pauses and starts over. Because it posts itself again,
 * it runs until it is removed from the handler.
 */
final class FootMenuAnimator implements Runnable {

    final FootMenuPreference preference;

    FootMenuAnimator(FootMenuPreference footMenuPreference, int menuCount, LinearLayout linearlayout_menus, ImageView handHand,
            Animation handHand2Bottom, ImageView myname, Animation myname2, Animation myname4,
            Handler handler) {
        this.preference = footMenuPreference;
        this.menuCount = menuCount;
        this.linearlayout_menus = linearlayout_menus;
        this.handHand = handHand;
        this.handHand2Bottom = handHand2Bottom;
        this.myname = myname;
        this.myname2 = myname2;
        this.myname4 = myname4;
        this.handler = handler;
        // Starts at -1, so the first pass skips the clearing and hand steps. With menuCount 5 the
        // order is -1, 0..4, 5, -3, -2, -1 and so on.
        this.step = -1;
    }

    /** Animation step: -3 to -1 are the intro steps, 0 to menuCount - 1 select the menu items in turn. */
    int step;

    private final int menuCount;

    private final LinearLayout linearlayout_menus;

    private final ImageView handHand;

    private final Animation handHand2Bottom;

    private final ImageView myname;

    private final Animation myname2;

    private final Animation myname4;

    private final Handler handler;

    @Override
    public final void run() {
        // Steps -2 and -1 keep this 200 ms delay. The other steps override it.
        int nextItemDelay = 200;
        if (step == -3) {
            for (int j = 0; j < menuCount; ++j) {
                linearlayout_menus.getChildAt(j).setSelected(false);
            }
            nextItemDelay = 600;
        } else if (step == -2)
            handHand.startAnimation(handHand2Bottom);
        else if (step == -1)
            myname.startAnimation(myname2);
        else if (step == menuCount)
            nextItemDelay = 1000;
        else {
            this.linearlayout_menus.getChildAt(step).setSelected(true);
            // With menuCount of 4 or less, the myname4 animation never starts.
            if (step == 4)
                myname.startAnimation(myname4);
            nextItemDelay = 100;
        }

        step++;
        // The pause step (step == menuCount) wraps back to -3.
        if (step > menuCount)
            step = -3;

        this.handler.postDelayed(this, nextItemDelay);
    }
}
