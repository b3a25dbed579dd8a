package com.cydarel.lowidget;

/** One promoted app of the picks screen, as the picks config gives it. */
final class PicksItem {
    String pkgName;
    String title;
    String summary;
    String iconPath;
    String iconUrl;
    String defaultIconUrl;
    String marketUrl;
    boolean topTag;
    boolean iconChanged;
    boolean cacheIcon;
}
