package com.cydarel.launcher;

import com.afollestad.materialdialogs.f;

import com.cydarel.launcher.progress.DismissCallback;

/**
 * Runs the base dialog callback first, then cancels the pending work through the dismiss callback.
 */
final class ProgressDialogCallback extends com.afollestad.materialdialogs.k {
  final DebugInfoClickListener owner;
  private final DismissCallback callback;

  ProgressDialogCallback(DebugInfoClickListener owner, DismissCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void b(f dialog) {
    super.b(dialog);

    callback.cancel();
  }
}
