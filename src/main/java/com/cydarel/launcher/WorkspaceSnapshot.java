package com.cydarel.launcher;

/**
 * The configuration that the labels were loaded under: locale and mobile network codes.
 */
final class WorkspaceSnapshot {
    String locale;
    int mcc = -1;
    int mnc = -1;
}
