/*
 * Applies OK on a grid size dialog to the drawer. The two pickers' values are stored through
 * SettingsPrefs and copied into the activity's deviceProfile for one orientation. They are also
 * shown as "columns x rows" on that orientation's row, and then LauncherSetting is marked dirty.
 * The landscape flag given at construction picks which deviceProfile fields and which row change.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * OK on a grid size dialog: the drawer's grid, portrait or landscape, takes the picked columns
 * and rows.
 */
class GridSizeDialogCallback extends MaterialDialog.ButtonCallback {
    final DrawerPrefActivity activity;
    private final NumberPicker columns;
    private final NumberPicker rows;
    private final Activity context;
    private final boolean landscape;

    GridSizeDialogCallback(DrawerPrefActivity activity, NumberPicker columns, NumberPicker rows, Activity context,
                           boolean landscape) {
        this.activity = activity;
        this.columns = columns;
        this.rows = rows;
        this.context = context;
        this.landscape = landscape;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        SettingsPrefs.setDrawerGrid(context, landscape, columns.getValue(), rows.getValue());
        Preference row;
        if (landscape) {
            activity.deviceProfile.landscapeColumns = columns.getValue();
            activity.deviceProfile.landscapeRows = rows.getValue();
            row = activity.landscapeGridSizePref;
        } else {
            activity.deviceProfile.portraitColumns = columns.getValue();
            activity.deviceProfile.portraitRows = rows.getValue();
            row = activity.gridSizePref;
        }
        // The chosen row may be null; the stored and in-memory sizes still change, and only the
        // summary is skipped, e.g. 5 columns and 4 rows would read "5 x 4".
        if (row != null) {
            row.setSummary(columns.getValue() + " x " + rows.getValue());
        }
        LauncherSetting.setDirty(true);
    }
}
