package com.cydarel.launcher.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * The fonts the launcher offers: the system's families, each in a normal and a bold style.
 */
public final class FontManager {
    static final int TYPE_SYSTEM = 0;
    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace"};
    private static final String[] TITLES = {"Sans serif", "Serif", "Monospace"};
    private static final String[] STYLES = {"Normal", "Bold"};
    private static FontManager sInstance;

    private FontManager() {
    }

    public static synchronized FontManager getInstance() {
        if (sInstance == null) {
            sInstance = new FontManager();
        }
        return sInstance;
    }

    public static ArrayList<FontInfo> loadFonts(Context context) {
        ArrayList<FontInfo> fonts = new ArrayList<FontInfo>();
        for (int i = 0; i < FAMILIES.length; i++) {
            for (String style : STYLES) {
                fonts.add(new FontInfo(TITLES[i], FAMILIES[i], style));
            }
        }
        return fonts;
    }

    /** The typeface of a system family; the path and package name only matter for other types. */
    public static Typeface createTypeface(Context context, String fontName, String fontStyle,
            String fontPath, String packageName, int fontType, PackageManager packageManager) {
        return fontType == TYPE_SYSTEM ? Typeface.create(fontName, getTypefaceStyle(fontStyle)) : null;
    }

    public static int getTypefaceStyle(String fontStyle) {
        return "Bold".equals(fontStyle) ? Typeface.BOLD : Typeface.NORMAL;
    }

    /** The typeface of the launcher's chosen font; null for the system font. */
    public static Typeface getTypeface(Context context) {
        String[] font = com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.getFontSetting(context).split(";");
        return font[0].isEmpty() ? null : Typeface.create(font[0], getTypefaceStyle(context));
    }

    public static int getTypefaceStyle(Context context) {
        String[] font = com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.getFontSetting(context).split(";");
        return getTypefaceStyle(font.length > 1 ? font[1] : null);
    }
}
