/*
 * On OK, stores the icon background opacity and updates the row's summary from the same slider
 * value, then marks the settings dirty.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * OK on the icon background dialog: the slider's transparency is stored as the opacity.
 */
final class IconBgDialogCallback extends MaterialDialog.ButtonCallback {
    final DrawerPrefActivity activity;
    private final Activity context;
    private final SeekBar seekBar;

    IconBgDialogCallback(DrawerPrefActivity activity, Activity context, SeekBar seekBar) {
        this.activity = activity;
        this.context = context;
        this.seekBar = seekBar;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The slider counts transparency from 0 to 255, so opacity is its complement: progress 64
        // stores 191.
        SettingsPrefs.setIconBgOpacity(context, 255 - seekBar.getProgress());
        if (activity.iconBgPref != null) {
            // Integer percent of 255: progress 64 shows 25%.
            activity.iconBgPref.setSummary(seekBar.getProgress() * 100 / 255 + "%");
        }
        LauncherSetting.setDirty(true);
    }
}
