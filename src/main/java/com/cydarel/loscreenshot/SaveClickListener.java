/*
 * Handles the Save button of the back-key prompt: it saves the edited image through the activity
 * and does not finish it.
 */
package com.cydarel.loscreenshot;

import android.content.DialogInterface;

final class SaveClickListener implements DialogInterface.OnClickListener {
    final ScreenShotShow activity;

    SaveClickListener(ScreenShotShow screenShotShow) {
        activity = screenShotShow;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.saveImage();
    }
}
