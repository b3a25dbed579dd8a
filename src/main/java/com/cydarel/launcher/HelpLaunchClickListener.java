/*
 * Logs a preference click and opens HelpActivity with two integer extras: 101 under
 * show_or_hide_title and 202 under switch_webview_select.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.cydarel.launcher.util.HelpActivity;

final class HelpLaunchClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  HelpLaunchClickListener(LauncherSetting settings) {
    owner = settings;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    Intent intent = new Intent(owner, HelpActivity.class);
    intent.putExtra("show_or_hide_title", 101);
    intent.putExtra("switch_webview_select", 202);
    // Started with the settings activity as context; returning false keeps default click handling.
    owner.startActivity(intent);
    return false;
  }
}
