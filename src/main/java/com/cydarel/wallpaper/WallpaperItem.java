package com.cydarel.wallpaper;

/**
 * A choice of the edit mode's wallpaper page: its type (48 the wallpaper picker, 49 the system's
 * chooser, 50 a colour, 51 to 53 the wallpaper app, 54 the transparent live wallpaper), preview
 * and title.
 */
public class WallpaperItem {
    public final int type;
    public final int previewResId;
    public final CharSequence title;

    public WallpaperItem(int type, int previewResId, CharSequence title) {
        this.type = type;
        this.previewResId = previewResId;
        this.title = title;
    }
}
