package com.cydarel.launcher;

final class ColorPickerChoiceListener implements com.afollestad.materialdialogs.p {
  final LauncherSetting owner;
  int selectedIndex;

  ColorPickerChoiceListener(LauncherSetting owner) {
    this.owner = owner;
  }

  @Override
  public final boolean a(int index) {
    // The index is stored first, because the confirm callback later reads it to pick the layout
    // entry.
    this.selectedIndex = index;

    LauncherSetting.confirmDialog = new com.afollestad.materialdialogs.j(owner).a(2131624206).b(2131624207).d(2131624261).c(2131624262).a(new ResetConfirmCallback(this)).g();

    return false;
  }
}
