/*
 * Records an analytics event with the clicked import item's label, but only when enabled was true
 * at construction; otherwise clicks are ignored.
 */
package com.cydarel.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.cydarel.launcher.importer.ImportItem;

import java.util.List;

final class ImportLauncherItemClickListener implements AdapterView.OnItemClickListener {
  private final boolean enabled;
  private final List items;

  ImportLauncherItemClickListener(boolean enabled, List items) {
    this.enabled = enabled;
    this.items = items;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
    if (enabled) {
      // pos indexes items directly, so the list must follow the adapter's order and hold
      // ImportItem objects.
      LauncherSetting.recordEvent("clickImportLauncher", ((ImportItem) this.items.get(pos)).getLabel());
    }
  }
}
