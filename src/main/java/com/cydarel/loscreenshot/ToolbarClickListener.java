/*
 * Dispatches the editor toolbar's clicks by view id. The stroke-width and color-pen panels act as
 * one-at-a-time popups: opening one hides the other, and a second click on the same button closes
 * it. Share writes the current bitmap out with saveForShare and sends it with ACTION_SEND. Save
 * calls the activity, and delete asks for confirmation in a MaterialDialog first.
 */
package com.cydarel.loscreenshot;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cydarel.loscreenshot.util.ScreenShotFiles;

import java.io.File;

final class ToolbarClickListener implements View.OnClickListener {
    final ScreenShotShow activity;

    ToolbarClickListener(ScreenShotShow screenShotShow) {
        activity = screenShotShow;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.stroke_width_button:
            // The other panel is hidden first so that at most one panel shows; this one then
            // toggles between VISIBLE and GONE.
            activity.colorPenLayout.setVisibility(View.GONE);
            if (activity.strokeWidthLayout.getVisibility() == View.VISIBLE) {
                activity.strokeWidthLayout.setVisibility(View.GONE);
            } else {
                activity.strokeWidthLayout.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.color_pen_button:
            activity.strokeWidthLayout.setVisibility(View.GONE);
            if (activity.colorPenLayout.getVisibility() == View.VISIBLE) {
                activity.colorPenLayout.setVisibility(View.GONE);
            } else {
                activity.colorPenLayout.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.share_button:
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "share");
            // The path returned by saveForShare is wrapped as a file Uri and attached as the
            // stream extra.
            String sharePath = ScreenShotFiles.saveForShare(activity.paintView.getBitmap());
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sharePath)));
            // Started once, for a result: the shared file is cleared when the share returns.
            activity.startActivityForResult(intent, 2);
            break;
        case R.id.save_button:
            activity.saveImage();
            break;
        case R.id.delete_button:
            // ask before deleting
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity)
                    .theme(Theme.LIGHT).title("Notice")
                    .content("Delete screenshot?").negativeText("No").positiveText("Yes");

            MaterialDialog dialog = builder.show();

            // Yes gets DeleteConfirmListener, which deletes, finishes the activity and dismisses
            // the dialog itself; No is left to the dialog's own handling.
            dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new DeleteConfirmListener(this, dialog));
        }
    }

}
