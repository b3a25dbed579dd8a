package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Sizes of the launcher on this screen: the desktop's and the drawer's grids from the settings,
 * icon and text sizes.
 */
public class DeviceProfile {
    /** The desktop's grid. */
    public int desktopColumns;
    public int desktopRows;
    /** The drawer's grid. */
    public int portraitColumns;
    public int portraitRows;
    public int landscapeColumns;
    public int landscapeRows;
    public int iconSizePx;
    /** The label size in sp; 0 hides labels. */
    public float iconTextSize;
    public Typeface iconTypeface;
    public int iconTypefaceStyle = Typeface.NORMAL;
    public int iconDensity;
    public int folderIconSize;
    public int folderIconTopMargin;
    public int edgeMarginPx;
    public int hotseatCellCount;
    /** The height of the bar over the pages: the search button or the drop targets. */
    public int barHeight;
    /** How far beyond the screen a list lays out ahead: a screen's height. */
    public int extraLayoutSpacePx;

    DeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        desktopColumns = SettingsPrefs.getDefaultColumns(context);
        desktopRows = SettingsPrefs.getDefaultRows(context);
        portraitColumns = SettingsPrefs.getDrawerColumns(context, false);
        portraitRows = SettingsPrefs.getDrawerRows(context, false);
        landscapeColumns = SettingsPrefs.getDrawerColumns(context, true);
        landscapeRows = SettingsPrefs.getDrawerRows(context, true);
        iconSizePx = DensityUtils.dpToPx(48 * SettingsPrefs.getDesktopIconScale(context), metrics);
        iconTextSize = SettingsPrefs.isDesktopHideLabel(context) ? 0 : 12 * SettingsPrefs.getDesktopTextSize(context);
        iconDensity = metrics.densityDpi;
        folderIconSize = iconSizePx;
        folderIconTopMargin = DensityUtils.dpToPx(4, metrics);
        edgeMarginPx = DensityUtils.dpToPx(8, metrics);
        hotseatCellCount = desktopColumns;
        barHeight = DensityUtils.dpToPx(48, metrics);
        extraLayoutSpacePx = metrics.heightPixels;
    }
}
