package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

import com.cydarel.launcher.progress.DebugLogCleaner;

/**
 * Runs the base dialog callback first, then stops the debug log cleaning through the cleaner.
 */
final class ProgressDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
  final DebugInfoClickListener owner;
  private final DebugLogCleaner cleaner;

  ProgressDialogCallback(DebugInfoClickListener owner, DebugLogCleaner cleaner) {
    this.owner = owner;
    this.cleaner = cleaner;
  }

  @Override
  public final void onNegative(MaterialDialog dialog) {
    super.onNegative(dialog);

    cleaner.cancel();
  }
}
