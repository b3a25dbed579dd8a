package com.cydarel.launcher;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The confirmation of the screen-off shortcut: turning the screen off needs the device
 * administrator's right, asked for under request 3103.
 */
final class DialogCallback extends MaterialDialog.ButtonCallback {
    final Activity activity;

    DialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.startActivityForResult(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN), 3103);
    }
}
