/*
 * Backs the tools editor dialog. Each tick or untick is recorded in the checked array passed in by
 * the caller. On a button press, the ticked entries become the stored tools config and the owner's
 * tools panel reloads.
 */
package com.cydarel.slidingmenu;

import android.content.DialogInterface;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Follows the editor's checks; OK stores the checked tools, in the editor's order, and refreshes
 * the panel.
 */
final class ToolsEditedListener implements DialogInterface.OnClickListener,
        DialogInterface.OnMultiChoiceClickListener {
    final LOtoolsContainerView owner;
    private final boolean[] checked;

    ToolsEditedListener(LOtoolsContainerView owner, boolean[] checked) {
        this.owner = owner;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which indexes both checked and ToolAdapter.TOOL_IDS, so the array must be no longer than
        // TOOL_IDS.
        checked[which] = isChecked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not read, so any button this listener is attached to saves the ticks.
        StringBuilder config = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                // Ids are joined by ';' with no leading separator; for example, ticks at indices 0
                // and 2 give "101;103".
                config.append(config.length() > 0 ? ";" : "").append(ToolAdapter.TOOL_IDS[i]);
            }
        }
        SettingsPrefs.setToolsConfig(owner.context, config.toString());
        owner.refreshTools();
    }
}
