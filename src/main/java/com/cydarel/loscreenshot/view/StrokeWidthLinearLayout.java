/*
 * Builds one equal-width button per entry of WIDTHS_DP, with its label taken from LABELS at the
 * same index. Each button keeps its width in pixels as its tag, and a shared click listener passes
 * that tag to the OnStrokeWidthChangeListener that was set, if any.
 */
package com.cydarel.loscreenshot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydarel.R;

/** The pen widths to choose from: thin, medium and thick. */
public class StrokeWidthLinearLayout extends LinearLayout {
    /**
     * WIDTHS_DP and LABELS are read by the same index, so they must stay the same length.
     */
    private static final int[] WIDTHS_DP = {3, 8, 16};
    private static final int[] LABELS = {R.string.screenshot_stroke_thin, R.string.screenshot_stroke_medium,
            R.string.screenshot_stroke_thick};
    OnStrokeWidthChangeListener listener;

    public StrokeWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < WIDTHS_DP.length; i++) {
            Button button = new Button(context);
            button.setText(LABELS[i]);
            // The value is truncated to int: at density 1.5, 3 dp is 4.5 and becomes 4 px.
            button.setTag((int) (WIDTHS_DP[i] * density));
            button.setOnClickListener(new StrokeWidthClickListener(this));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnStrokeWidthChangeListener(OnStrokeWidthChangeListener listener) {
        this.listener = listener;
    }
}
