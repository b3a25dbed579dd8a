package com.cydarel.launcher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * The gestures popup of an app on the desktop: the chosen desktop gesture opens the app from
 * then on (its binding in the gesture settings becomes the app's intent).
 */
final class GesturePopup implements DialogInterface.OnClickListener {
    /** The gesture settings' keys, in the order of R.array.gesture_popup_names. */
    private static final String[] KEYS = {"pref_guesture_swipe_up", "pref_guesture_swipe_down",
            "pref_guesture_desktop_double_tap", "pref_guesture_pinch_in", "pref_guesture_pinch_out",
            "pref_guesture_two_fingers_up", "pref_guesture_two_fingers_down",
            "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_cw"};
    private final Launcher launcher;
    private final ItemInfo item;

    GesturePopup(Launcher launcher, ItemInfo item) {
        this.launcher = launcher;
        this.item = item;
    }

    AlertDialog show() {
        return new AlertDialog.Builder(launcher).setTitle(R.string.item_action_gestures)
                .setItems(R.array.gesture_popup_names, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = item.getIntent();
        if (intent == null) {
            return;
        }
        SettingsPrefs.setGestureAction(launcher, KEYS[which], intent.toUri(0));
        Toast.makeText(launcher, launcher.getString(R.string.gesture_bound,
                launcher.getResources().getStringArray(R.array.gesture_popup_names)[which]), Toast.LENGTH_SHORT).show();
    }
}
