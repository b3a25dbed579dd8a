/*
 * Shows a task's progress in a dialog from messages delivered to this handler: arg1 selects a
 * title update, a count update, or the finish step, which runs the completion listener and closes
 * the dialog.
 */
package com.cydarel.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.cydarel.launcher.progress.MessageData;

final class ProgressMessageHandler extends Handler {
  final DebugInfoClickListener owner;
  private final TextView titleView;
  private final TextView countView;
  private final MaterialDialog progressDialog;

  ProgressMessageHandler(DebugInfoClickListener owner, TextView titleView, TextView countView, MaterialDialog progressDialog) {
    this.owner = owner;
    this.titleView = titleView;
    this.countView = countView;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    // The cast runs before the switch, so every message, even one with an unknown arg1, must carry
    // a MessageData in obj.
    final MessageData data = (MessageData) message.obj;
    // arg1: 1 = title, 2 = count, 3 = finished
    switch (message.arg1) {
      case 1:
        titleView.setText(data.title);
        break;
      case 2:
        countView.setText(owner.settings.getString(2131624439, data.count));
        break;
      case 3:
        // The completion listener runs only on success, but the dialog is dismissed either way;
        // exceptions from dismiss are ignored.
        if (data.success) {
          if (owner.settings.completeListener != null) {
            owner.settings.completeListener.onComplete();
          }
        }
        try {
          if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
          }
        } catch (Exception ignored) {
        }
        break;
      default:
        break;
    }
  }
}
