package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

import com.cydarel.launcher.progress.DebugLogCleaner;

/**
 * Runs the base dialog callback first, then cancels the pending work through the dismiss callback.
 */
final class ProgressDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
  final DebugInfoClickListener owner;
  private final DebugLogCleaner callback;

  ProgressDialogCallback(DebugInfoClickListener owner, DebugLogCleaner callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onNegative(MaterialDialog dialog) {
    super.onNegative(dialog);

    callback.cancel();
  }
}
