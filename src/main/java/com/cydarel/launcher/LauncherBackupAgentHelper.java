/*
 * Backup agent whose creation hook registers no helpers and does nothing.
 */
package com.cydarel.launcher;

import android.app.backup.BackupAgentHelper;

public class LauncherBackupAgentHelper
        extends BackupAgentHelper {
    @Override
    public void onCreate() {
    }
}
