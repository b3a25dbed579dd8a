package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A check box of a pair of which only one may be checked; the settings screen unchecks it from
 * the other one's listener and asks whether the change is stored.
 */
public class ExclusiveCheckBoxPreference extends CheckBoxPreference {
    public ExclusiveCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldCommit() {
        return super.shouldCommit();
    }
}
