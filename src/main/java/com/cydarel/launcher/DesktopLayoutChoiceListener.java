/*
 * Single-choice callback for the desktop layout list: it stores the chosen index and opens a
 * confirmation dialog whose ResetConfirmCallback reads that index back through this object.
 */
package com.cydarel.launcher;

final class DesktopLayoutChoiceListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice {
  final LauncherSetting owner;
  int selectedIndex;

  DesktopLayoutChoiceListener(LauncherSetting owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onSelection(int index) {
    this.selectedIndex = index;

    // The dialog goes into the static LauncherSetting.confirmDialog so the confirm callback can
    // dismiss it later.
    LauncherSetting.confirmDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(owner).title(2131624206).content(2131624207).negativeText(2131624261).positiveText(2131624262).callback(new ResetConfirmCallback(this)).show();

    return false;
  }
}
