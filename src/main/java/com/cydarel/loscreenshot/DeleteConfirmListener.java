/*
 * Handles the Yes button of the delete dialog: it removes the saved copy and the captured file,
 * ends the editing session, then closes the editor and the dialog.
 */
package com.cydarel.loscreenshot;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.loscreenshot.util.ScreenShotFiles;

import java.io.File;

final class DeleteConfirmListener implements View.OnClickListener {

    private final MaterialDialog dialog;
    final ToolbarClickListener toolbarListener;

    DeleteConfirmListener(ToolbarClickListener toolbarClickListener, MaterialDialog dialog) {
        toolbarListener = toolbarClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The saved output under saveDir and the raw capture at filePath are separate files, so
        // each is deleted on its own.
        ScreenShotFiles.delete(toolbarListener.activity.saveDir);
        new File(toolbarListener.activity.filePath).delete();
        toolbarListener.activity.finishEditing();
        toolbarListener.activity.finish();
        dialog.dismiss();
    }

}
