package com.cydarel.launcher.font;

/**
 * A font the launcher can use: a system family in one style.
 */
public final class FontInfo {
    public CharSequence title;
    public String fontName;
    public String fontStyle;
    public String fontPath;
    public String packageName;
    public int fontType;

    FontInfo(String title, String fontName, String fontStyle) {
        this.title = title + " " + fontStyle;
        this.fontName = fontName;
        this.fontStyle = fontStyle;
        this.fontPath = "system";
        this.packageName = "android";
        this.fontType = FontManager.TYPE_SYSTEM;
    }

    /** The stored form: name;style;title;path;package. */
    public String getValue() {
        return fontName + ";" + fontStyle + ";" + title + ";" + fontPath + ";" + packageName;
    }
}
