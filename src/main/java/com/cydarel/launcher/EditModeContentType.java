package com.cydarel.launcher;

/**
 * What the edit mode's pages show: the apps and special folders to add, the widgets, the
 * wallpapers or the setting tiles.
 */
public enum EditModeContentType {
    APP, WIDGET, WALLPAPER, SETTING
}
