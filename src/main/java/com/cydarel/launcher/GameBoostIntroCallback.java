package com.cydarel.launcher;

import android.content.SharedPreferences;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The button of the game boost's intro: the intro has been seen, so the next tap sets the
 * game boost up.
 */
final class GameBoostIntroCallback extends MaterialDialog.ButtonCallback {
    final EditModePagedView view;
    private final SharedPreferences preferences;

    GameBoostIntroCallback(EditModePagedView view, SharedPreferences preferences) {
        this.view = view;
        this.preferences = preferences;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        preferences.edit().putBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER", true).commit();
    }
}
