package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cydarel.launcher.R;

/**
 * A tab of a store screen's tab strip: its label, in the accent colour and underlined while
 * selected.
 */
public class ThemeTabItem extends TextView {
    /** The tab's place in its strip. */
    final int index;

    public ThemeTabItem(Context context, int index, String label) {
        super(context);
        this.index = index;
        setText(label);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setTextColor(getResources().getColorStateList(R.color.theme_tab_text));
        setBackgroundResource(R.drawable.theme_tab_background);
    }
}
