package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dock: one row of cells at the bottom of the home screen, the same on every page.
 */
public class Hotseat extends FrameLayout {
    private CellLayout content;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (CellLayout) findViewById(R.id.layout);
        HotseatPageIndicatorMarker marker = (HotseatPageIndicatorMarker) findViewById(R.id.hotseat_page_indicator);
        marker.setIndicatorResources(R.drawable.hotseat_indicator_on, R.drawable.hotseat_indicator_off);
    }

    void setGridSize(int cells) {
        content.setGridSize(cells, 1);
    }

    public CellLayout getLayout() {
        return content;
    }
}
