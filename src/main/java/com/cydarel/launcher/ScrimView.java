/*
 * A FrameLayout that takes window insets through InsetsListener but ignores them, so applyInsets
 * never changes its layout; each constructor ends in the three-argument one.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimView extends FrameLayout implements InsetsListener {
    public ScrimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrimView(Context context) {
        this(context, null, 0);
    }

    public ScrimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void applyInsets(Rect rect) {
    }


}
