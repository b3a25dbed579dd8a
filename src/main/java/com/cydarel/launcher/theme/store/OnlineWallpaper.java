package com.cydarel.launcher.theme.store;

/**
 * A wallpaper of the served wallpaper config: its full picture's address, its title and its
 * saved thumbnail.
 */
final class OnlineWallpaper {
    String url;
    String title;
    String thumbnailPath;
    String thumbnailUrl;
}
