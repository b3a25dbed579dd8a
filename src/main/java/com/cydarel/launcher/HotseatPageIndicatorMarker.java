/*
 * Frame view holding two indicator images. It finds both images when inflation finishes, sets
 * their drawables together, and can fade the first one out once. The hidden flag makes repeated
 * fade calls do nothing until resetIndicator clears it. The image fields stay null until
 * onFinishInflate has run, so the other methods need it to run first.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class HotseatPageIndicatorMarker extends FrameLayout {
    private boolean hidden;
    private ImageView firstIndicator;
    private ImageView secondIndicator;

    public HotseatPageIndicatorMarker(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.hidden = false;
    }

    public HotseatPageIndicatorMarker(Context context) {
        this(context, null);
    }

    public HotseatPageIndicatorMarker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    protected void onFinishInflate() {
        this.firstIndicator = (ImageView) this.findViewById(R.id.hotseat_first_circle_indicator);
        this.secondIndicator = (ImageView) this.findViewById(R.id.hotseat_second_circle_indicator);
    }

    final void setIndicatorResources(int firstResId, int secondResId) {
        Resources resources = this.getResources();
        this.firstIndicator.setImageDrawable(resources.getDrawable(firstResId));
        this.secondIndicator.setImageDrawable(resources.getDrawable(secondResId));
    }

    final void fadeOutIndicator() {
        // Only the first call after a reset animates. Later calls just keep hidden true, so the
        // 575 ms fade is not restarted.
        if (!this.hidden) {
            this.firstIndicator.setAlpha(1.0f);
            this.firstIndicator.animate().alpha(0.0f).setDuration(575).start();
            this.secondIndicator.setAlpha(0.0f);
        }
        this.hidden = true;
    }

    final void resetIndicator() {
        // Reset is instant rather than animated, and it leaves the first image invisible. The next
        // fade starts it again from alpha 1.
        this.firstIndicator.setAlpha(0.0f);
        this.hidden = false;
    }
}
