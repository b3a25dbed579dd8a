package com.cydarel.launcher.widget;

import android.view.View;

/** Runs an action of an item's popup; tag is what the popup was opened with. */
public interface OnItemActionListener {
    void onAction(int action, View v, Object tag);
}
