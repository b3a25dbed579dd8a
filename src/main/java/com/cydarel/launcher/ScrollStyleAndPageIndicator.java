/*
 * A RelativeLayout that, once its children are inflated, finds the ViewPager with id
 * overview_panel and keeps it in pager. The constructors pass straight to RelativeLayout.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cydarel.R;

public class ScrollStyleAndPageIndicator extends RelativeLayout {
    private ViewPager pager;

    public ScrollStyleAndPageIndicator(Context context, AttributeSet attrs, int defStyleAttr,
                                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollStyleAndPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollStyleAndPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollStyleAndPageIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null when no such child exists, and the cast fails if that view is
        // not a ViewPager.
        pager = (ViewPager) findViewById(R.id.overview_panel);
    }

}
