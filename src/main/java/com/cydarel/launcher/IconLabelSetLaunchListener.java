/*
 * Opens the IconAndLabelSet screen for the desktop; the intent carries the settings activity's
 * workspaceHeight and the marker "isDesktop" under isDesktopOrDrawer.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.preference.Preference;

final class IconLabelSetLaunchListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  IconLabelSetLaunchListener(LauncherSetting owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Unlike most listeners here, this one does not log the click.
    Intent intent = new Intent(owner, IconAndLabelSet.class);
    intent.putExtra("extra_workspace_height", owner.workspaceHeight);
    intent.putExtra("isDesktopOrDrawer", "isDesktop");
    owner.startActivity(intent);
    return false;
  }
}
