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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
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

    /** Ad icons: the bitmap sized to the icon size. */
    static Bitmap resizeBitmap(Bitmap bitmap, Context context) {
        int size = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** Ad icons: the bitmap inside a white rounded frame of its size, which marks it as an ad. */
    static Bitmap addIconBorder(Context context, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int border = Math.max(1, w / 12);
        Bitmap framed = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, w, h), border * 2, border * 2, paint);
        canvas.drawBitmap(bitmap, null, new Rect(border, border, w - border, h - border), null);
        return framed;
    }

    /** A copy of the icon with a red point at its top right corner, the sign of something new. */
    static Bitmap addRedPoint(Context context, Bitmap bitmap) {
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        float radius = marked.getWidth() / 8f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        new Canvas(marked).drawCircle(marked.getWidth() - radius, radius, radius, paint);
        return marked;
    }

    /** A desktop icon at the icon size times the scale, with the red point when marked. */
    static Bitmap createIconBitmap(Context context, Bitmap icon, boolean marked, float scale) {
        int size = Math.max(1, Math.round(LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(icon, size, size, true);
        return marked ? addRedPoint(context, bitmap) : bitmap;
    }

    /** The bitmap at the icon size. */
    static Bitmap createIconBitmap(Bitmap icon, Context context) {
        return drawableToIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
    }

    /** The label without the spaces, non-breaking ones too, at its ends. */
    static String trim(CharSequence label) {
        return label == null ? null : label.toString().replaceAll("^[\\s\u00a0]+|[\\s\u00a0]+$", "");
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

    /** The icon at the size its settings give now: the desktop's (type 1) or the drawer's (type 2). */
    static Drawable createIconDrawable(Context context, Bitmap icon, int type) {
        Drawable drawable = new FastBitmapDrawable(icon);
        float scale = type == 2 ? SettingsPrefs.getDrawerIconScale(context)
                : type == 1 ? SettingsPrefs.getDesktopIconScale(context) : 1f;
        int size = DensityUtils.dpToPx(48 * scale, context.getResources().getDisplayMetrics());
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
