package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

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
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }

    /** The bitmap at the icon size. */
    static Bitmap createIconBitmap(Bitmap icon, Context context) {
        return drawableToIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
    }

    /** The label without the spaces, non-breaking ones too, at its ends. */
    static String trim(CharSequence label) {
        return label == null ? null : label.toString().replaceAll("^[\\s\u00a0]+|[\\s\u00a0]+$", "");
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
