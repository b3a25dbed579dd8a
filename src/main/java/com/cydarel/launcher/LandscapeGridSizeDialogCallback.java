package com.cydarel.launcher;

import android.app.Activity;
import android.widget.NumberPicker;

/**
 * OK on the landscape grid dialog.
 */
final class LandscapeGridSizeDialogCallback extends GridSizeDialogCallback {
    LandscapeGridSizeDialogCallback(DrawerPrefActivity activity, NumberPicker columns, NumberPicker rows, Activity context) {
        super(activity, columns, rows, context, true);
    }
}
