package com.cydarel.launcher;

/**
 * The launcher's screens that items are handled in.
 */
enum LauncherState {
    WORKSPACE, APPS_CUSTOMIZE
}
