package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame container for a launcher page. Insets are ignored, so its children keep their layout when
 * system insets change.
 */
public class ScrimView extends FrameLayout implements InsetsListener {
    public ScrimView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public ScrimView(Context context) {
        this(context, null, 0);
    }

    public ScrimView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    @Override
    public final void applyInsets(Rect rect) {
    }


}
