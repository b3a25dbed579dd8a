/*
 * Handles the confirm button of the layout reset dialog: it restores the layout entry picked in
 * DesktopLayoutChoiceListener, then schedules a process restart one second later.
 */
package com.cydarel.launcher;

import android.os.Handler;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import com.cydarel.launcher.util.LauncherRestorer;

import java.io.IOException;

final class ResetConfirmCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
  final DesktopLayoutChoiceListener parent;

  ResetConfirmCallback(DesktopLayoutChoiceListener listener) {
    this.parent = listener;
  }

  @Override
  public final void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    try {
      // layoutEntries is indexed by the stored selectedIndex; on any failure a toast is shown and
      // no restart is scheduled.
      LauncherRestorer.restore(parent.owner, parent.owner.layoutEntries[parent.selectedIndex]);
      new Handler().postDelayed(new RestartProcessRunnable(this), 1000L);
    } catch (IOException e) {
      Toast.makeText(parent.owner, 2131624205, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      Toast.makeText(parent.owner, 2131624205, Toast.LENGTH_SHORT).show();
    }
    // The shared dialog is dismissed whether the restore worked or not.
    LauncherSetting.confirmDialog.dismiss();
  }
}
