/*
 * A Scroller whose scrolls always last the duration field, 1000 ms, whatever duration the caller
 * passes.
 */
package com.cydarel.lowidget;

import android.content.Context;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
    final PicksFirstView view;
    private int duration = 1000;

    public FixedDurationScroller(PicksFirstView picksFirstView, Context context) {
        super(context, null);
        this.view = picksFirstView;
    }

    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is ignored in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
