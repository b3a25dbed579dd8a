package com.cydarel.launcher;

import com.b.a.b;

final class RestartProcessRunnable implements Runnable {
  final ResetConfirmCallback parent;

  RestartProcessRunnable(ResetConfirmCallback listener) {
    this.parent = listener;
  }

  @Override
  public final void run() {
    b.c(parent.parent.owner.getApplicationContext());

    // Ends the current process right after the call above.
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
