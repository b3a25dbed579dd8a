package com.cydarel.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.theme.ColorThemeConfigActivity;

import java.util.Random;

/**
 * Turns icons into bitmaps of the launcher's icon size.
 */
final class IconUtils {
    private IconUtils() {
    }

    /** The drawable drawn into a square bitmap of the device profile's icon size. */
    static Bitmap drawableToIconBitmap(Drawable drawable, Context context) {
        int size = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (SettingsPrefs.isCustomTheme(context)) {
            drawColorTheme(canvas, drawable, size, context);
        } else {
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
        }
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * The icon in the colour theme: clipped to the mask's shape, over the "below" layer in the
     * theme's colour (or a random preset one), at the theme's icon scale, through its filter
     * (1: grey), under the "upon" layer's light shape.
     */
    private static void drawColorTheme(Canvas canvas, Drawable drawable, int size, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int[] presets = ColorThemeConfigActivity.presetColors;
        int color = sp.getBoolean("pref_color_theme_color_random", false)
                ? presets[new Random().nextInt(presets.length)]
                : sp.getInt("pref_color_theme_color", Color.WHITE);
        Path mask = shapePath(sp.getString("pref_color_theme_mask", "none"), size);
        if (mask != null) {
            canvas.clipPath(mask);
        }
        Path below = shapePath(sp.getString("pref_color_theme_below", "none"), size);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (below != null) {
            paint.setColor(color);
            canvas.drawPath(below, paint);
        }
        int inset = Math.round(size * (1 - sp.getFloat("pref_color_app_icon_scale", 0.85f)) / 2);
        drawable = drawable.mutate();
        if ("1".equals(sp.getString("pref_color_theme_filter", "0"))) {
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0);
            drawable.setColorFilter(new ColorMatrixColorFilter(grey));
        }
        drawable.setBounds(inset, inset, size - inset, size - inset);
        drawable.draw(canvas);
        drawable.setColorFilter(null);
        Path upon = shapePath(sp.getString("pref_color_theme_upon", "none"), size);
        if (upon != null) {
            paint.setColor(0x33ffffff);
            canvas.drawPath(upon, paint);
        }
    }

    /** The layer's shape over the whole icon: "circle", "rounded" or "square"; null for "none". */
    private static Path shapePath(String shape, int size) {
        Path path = new Path();
        if ("circle".equals(shape)) {
            path.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);
        } else if ("rounded".equals(shape)) {
            path.addRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f,
                    Path.Direction.CW);
        } else if ("square".equals(shape)) {
            path.addRect(0, 0, size, size, Path.Direction.CW);
        } else {
            return null;
        }
        return path;
    }

    /** Sizes the drawable to the icon size: the desktop's (mode 1) or the drawer's (mode 2). */
    static void resizeIconDrawable(Context context, Drawable drawable, int mode) {
        int size = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
        if (mode == 2) {
            size = (int) (size * SettingsPrefs.getDrawerIconScale(context) / SettingsPrefs.getDesktopIconScale(context));
        }
        drawable.setBounds(0, 0, size, size);
    }
}
