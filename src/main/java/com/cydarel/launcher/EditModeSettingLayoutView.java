/*
 * Linear layout that fulfils SettingsPageHost with a refresh that does nothing and a content
 * height of 0.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * @brief 编辑模式下，设置layout
 */
public class EditModeSettingLayoutView extends LinearLayout implements SettingsPageHost {

    public EditModeSettingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final int getContentHeight() {
        return 0;
    }

}
