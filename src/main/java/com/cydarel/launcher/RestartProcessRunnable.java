/*
 * Ends the app process: it first notifies AnalyticsAgent with the application context, then kills
 * its own process by pid.
 */
package com.cydarel.launcher;

import com.stats.agent.AnalyticsAgent;

final class RestartProcessRunnable implements Runnable {
  final ResetConfirmCallback parent;

  RestartProcessRunnable(ResetConfirmCallback listener) {
    this.parent = listener;
  }

  @Override
  public final void run() {
    AnalyticsAgent.onKillProcess(parent.parent.owner.getApplicationContext());

    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
