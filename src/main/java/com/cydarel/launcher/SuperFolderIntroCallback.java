package com.cydarel.launcher;

import android.content.SharedPreferences;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The button of the super folder's intro: the intro has been seen, so the next tap makes the
 * folder.
 */
final class SuperFolderIntroCallback extends MaterialDialog.ButtonCallback {
    final EditModePagedView view;
    private final SharedPreferences preferences;

    SuperFolderIntroCallback(EditModePagedView view, SharedPreferences preferences) {
        this.view = view;
        this.preferences = preferences;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        preferences.edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true).commit();
    }
}
