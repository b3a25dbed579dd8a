package com.cydarel.launcher.theme.store.model;

/**
 * A theme as the store lists it: a built-in theme, another app's theme, a downloaded theme file
 * or one of the served configs.
 */
public class ThemeItem {
    public String name;
    public String packageName;
    /** The folder that a downloaded theme's file is kept in, or the theme's cached icon. */
    public String dir;
    /** The preview's address, null when the preview comes from the theme's own package. */
    public String preview;
    public String apkUrl;
    public String downloadUrl;
    public boolean current;
    /** The theme is a file to download, or downloaded, rather than an app. */
    public boolean online;
    public boolean installed;
    public int order;
    /** The mark that the preview shows: 0 none, 1 the "new" ribbon, 2 the "hot" mark. */
    public int hotTag;
    public int index;
    public long lastModified;
}
