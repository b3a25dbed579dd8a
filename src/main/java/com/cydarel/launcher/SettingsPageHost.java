package com.cydarel.launcher;

/**
 * A page of setting tiles in the edit mode.
 */
interface SettingsPageHost {
    void onRefresh();

    int getContentHeight();
}
