package com.cydarel.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cydarel.launcher.progress.DebugLogCleaner;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
  final DebugInfoClickListener owner;
  private final DebugLogCleaner callback;

  DialogBackKeyListener(DebugInfoClickListener owner, DebugLogCleaner callback) {
    this.owner = owner;
    this.callback = callback;
  }

  /**
   * Only the back key is consumed. It cancels the callback and closes the dialog; other keys
   * return false and pass through.
   */
  @Override
  public final boolean onKey(DialogInterface anInterface, int keycode, KeyEvent event) {
    boolean result = false;
    if (keycode == KeyEvent.KEYCODE_BACK) {
      result = true;
      callback.cancel();
      // A failed dismiss is ignored, and the key still counts as handled.
      try {
        anInterface.dismiss();
      } catch (Exception ignored) {
      }
    }
    return result;
  }
}
