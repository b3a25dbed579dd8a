package com.cydarel.launcher;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cydarel.launcher.progress.DebugLogCleaner;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
  final DebugInfoClickListener owner;
  private final DebugLogCleaner cleaner;

  DialogBackKeyListener(DebugInfoClickListener owner, DebugLogCleaner cleaner) {
    this.owner = owner;
    this.cleaner = cleaner;
  }

  /**
   * Only the back key is consumed. It cancels the cleaning and closes the dialog; other keys
   * return false and pass through.
   */
  @Override
  public final boolean onKey(DialogInterface anInterface, int keycode, KeyEvent event) {
    boolean result = false;
    if (keycode == KeyEvent.KEYCODE_BACK) {
      result = true;
      cleaner.cancel();
      // A failed dismiss is ignored, and the key still counts as handled.
      try {
        anInterface.dismiss();
      } catch (Exception ignored) {
      }
    }
    return result;
  }
}
