/*
 * Builds one swatch per entry of COLORS. Each swatch keeps its colour as its tag, and a click
 * listener reads that tag and passes it to the OnColorChangeListener that was set, if there is
 * one.
 */
package com.cydarel.loscreenshot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The pen colours to choose from, one swatch each. */
public class ColorPenLinearLayout extends LinearLayout {
    private static final int[] COLORS = {0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF000000, 0xFFFFFFFF};
    OnColorChangeListener listener;

    public ColorPenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each swatch is 40 dp tall, converted to pixels by the screen density; at density 2 that
        // gives 80 px, with margins of 80 / 8 = 10 px on every side.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(new ColorClickListener(this));
            // Width 0 with weight 1 makes all six swatches share the row's width equally.
            LayoutParams lp = new LayoutParams(0, size, 1);
            lp.setMargins(size / 8, size / 8, size / 8, size / 8);
            addView(swatch, lp);
        }
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }
}
