package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The strip above the settings that shows the icons of the installed themes; hidden while empty.
 */
public class ThemeIconBar extends LinearLayout {
    public ThemeIconBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setVisibility(GONE);
    }

    public void addIcon(ImageView icon) {
        int size = getResources().getDimensionPixelSize(R.dimen.theme_icon_size);
        LayoutParams params = new LayoutParams(size, size);
        params.rightMargin = size / 4;
        addView(icon, params);
        setVisibility(VISIBLE);
    }
}
