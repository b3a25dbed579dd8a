package com.cydarel.launcher;

import android.app.Activity;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * OK on the portrait grid dialog: the drawer's grid takes the picked columns and rows.
 */
final class PortraitGridSizeDialogCallback extends k {
    final DrawerPrefActivity activity;
    private final NumberPicker columns;
    private final NumberPicker rows;
    private final Activity context;

    PortraitGridSizeDialogCallback(DrawerPrefActivity activity, NumberPicker columns, NumberPicker rows, Activity context) {
        this.activity = activity;
        this.columns = columns;
        this.rows = rows;
        this.context = context;
    }

    @Override
    public void a(f dialog) {
        super.a(dialog);
        SettingsPrefs.setDrawerGrid(context, false, columns.getValue(), rows.getValue());
        if (false) {
            activity.deviceProfile.landscapeColumns = columns.getValue();
            activity.deviceProfile.landscapeRows = rows.getValue();
        } else {
            activity.deviceProfile.portraitColumns = columns.getValue();
            activity.deviceProfile.portraitRows = rows.getValue();
        }
        if (activity.gridSizePref != null) {
            activity.gridSizePref.setSummary(columns.getValue() + " x " + rows.getValue());
        }
        LauncherSetting.setDirty(true);
    }
}
