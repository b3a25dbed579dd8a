/*
 * Defers a page refresh: when posted and run, it calls refreshPages on the held
 * AppsCustomizePagedView.
 */
package com.cydarel.launcher;

final class AppsPageRefreshRunnable implements Runnable {
  final AppsCustomizePagedView pagedView;

  AppsPageRefreshRunnable(AppsCustomizePagedView pagedView) {
    this.pagedView = pagedView;
  }

  @Override
  public final void run() {
    pagedView.refreshPages();
  }
}
