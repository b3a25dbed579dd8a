/*
 * Handles the Discard button of the back-key save prompt: it deletes the captured image without
 * saving, ends the editing session and closes the editor.
 */
package com.cydarel.loscreenshot;

import android.content.DialogInterface;

import java.io.File;

final class DiscardClickListener implements DialogInterface.OnClickListener {
    final ScreenShotShow activity;

    DiscardClickListener(ScreenShotShow screenShotShow) {
        activity = screenShotShow;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new File(activity.filePath).delete();
        activity.finishEditing();
        activity.finish();
    }

}
