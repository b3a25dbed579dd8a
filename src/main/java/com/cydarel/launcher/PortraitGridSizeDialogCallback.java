/*
 * Hands the portrait dialog's column and row pickers to the shared grid-size callback, with its
 * last flag false.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.widget.NumberPicker;

/**
 * OK on the portrait grid dialog.
 */
final class PortraitGridSizeDialogCallback extends GridSizeDialogCallback {
    PortraitGridSizeDialogCallback(DrawerPrefActivity activity, NumberPicker columns, NumberPicker rows, Activity context) {
        super(activity, columns, rows, context, false);
    }
}
