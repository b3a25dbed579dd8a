/*
 * On a preference click, logs it and asks the settings activity to clear the cache, passing itself
 * and its clearCachePref.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ClearCacheClickListener(LauncherSetting owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    owner.clearCache(owner, owner.clearCachePref);
    return false;
  }
}
