package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Sizes of widgets on the desktop, from the size of its cells: the screen shared out by the
 * desktop's grid, below the bar and with a row's room left for the dock.
 */
public final class WidgetLayoutUtils {
    private WidgetLayoutUtils() {
    }

    /** The width and height of a desktop cell, in pixels. */
    static int[] cellSize(Context context) {
        DeviceProfile grid = Launcher.getSessionConfig();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels / grid.desktopColumns,
                (metrics.heightPixels - grid.barHeight) / (grid.desktopRows + 1)};
    }

    /** The cells that a size in pixels takes, at least one and at most the grid. */
    static int[] spanForSize(Context context, int width, int height) {
        DeviceProfile grid = Launcher.getSessionConfig();
        int[] cell = cellSize(context);
        return new int[]{Math.max(1, Math.min(grid.desktopColumns, (int) Math.ceil(width / (float) cell[0]))),
                Math.max(1, Math.min(grid.desktopRows, (int) Math.ceil(height / (float) cell[1])))};
    }

    /**
     * The size in dp that a widget of the span gets, as a widget's options give it: the minimum
     * width and height in left and top, the maximum in right and bottom.
     */
    public static void getWidgetSizeRanges(Context context, int spanX, int spanY, Rect out) {
        int[] cell = cellSize(context);
        float density = context.getResources().getDisplayMetrics().density;
        int width = (int) (spanX * cell[0] / density);
        int height = (int) (spanY * cell[1] / density);
        out.set(width, height, width, height);
    }
}
