package com.cydarel.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Makes the preview images of the widget page's tiles: a provider's own preview image (else its
 * icon), a shortcut activity's icon, or one of the launcher's own widgets' preview, fitted into
 * the size the tiles give.
 */
public class WidgetPreviewLoader {
    private final Launcher launcher;
    private int previewWidth;
    private int previewHeight;

    public WidgetPreviewLoader(Launcher launcher) {
        this.launcher = launcher;
    }

    /** The room a preview gets on its tile. */
    void setPreviewSize(int width, int height, PagedViewCellLayout layout) {
        previewWidth = width;
        previewHeight = height;
    }

    /** A preview is no wider than the tile, nor than the widget's span of desktop cells. */
    int maxWidthForWidgetPreview(int spanX) {
        int spanWidth = spanX * WidgetLayoutUtils.cellSize(launcher)[0];
        return previewWidth > 0 ? Math.min(previewWidth, spanWidth) : spanWidth;
    }

    Bitmap getPreview(Object item) {
        if (item instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
            int[] spans = Launcher.getSpanForWidget(launcher, info);
            return generateWidgetPreview(info.provider, info.previewImage, info.icon, spans[0], spans[1],
                    maxWidthForWidgetPreview(spans[0]), null, null);
        } else if (item instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) item;
            return generateWidgetPreview(new ComponentName(launcher, Launcher.class), ShortcutViewFactory.getPreviewResource(info),
                    0, info.spanX, info.spanY, maxWidthForWidgetPreview(info.spanX), null, null);
        }
        Drawable icon = launcher.iconCache.getFullResIcon(((ResolveInfo) item).activityInfo);
        return fit(icon, previewWidth, previewHeight, null);
    }

    /**
     * The preview drawable of the component's package (else its icon, else the default icon),
     * fitted into maxWidth and the tiles' height; outSize[0] gets the width made.
     */
    Bitmap generateWidgetPreview(ComponentName component, int previewImage, int icon, int spanX, int spanY,
                                 int maxWidth, Bitmap reuse, int[] outSize) {
        Drawable drawable = loadDrawable(component.getPackageName(), previewImage);
        if (drawable == null) {
            drawable = loadDrawable(component.getPackageName(), icon);
        }
        if (drawable == null) {
            drawable = launcher.getPackageManager().getDefaultActivityIcon();
        }
        Bitmap preview = fit(drawable, maxWidth, previewHeight > 0 ? previewHeight : maxWidth * spanY / Math.max(1, spanX), reuse);
        if (outSize != null) {
            outSize[0] = preview.getWidth();
        }
        return preview;
    }

    private Drawable loadDrawable(String packageName, int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            return launcher.getPackageManager().getResourcesForApplication(packageName).getDrawable(resId, null);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** The drawable at its own proportions, as large as the width and height let it be. */
    private static Bitmap fit(Drawable d, int maxWidth, int maxHeight, Bitmap reuse) {
        int width = Math.max(1, d.getIntrinsicWidth());
        int height = Math.max(1, d.getIntrinsicHeight());
        float scale = Math.min(Math.max(1, maxWidth) / (float) width, Math.max(1, maxHeight) / (float) height);
        width = Math.max(1, (int) (width * scale));
        height = Math.max(1, (int) (height * scale));
        Bitmap b;
        if (reuse != null && reuse.getWidth() == width && reuse.getHeight() == height) {
            b = reuse;
            b.eraseColor(0);
        } else {
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        renderDrawableToBitmap(d, b, 0, 0, width, height);
        return b;
    }

    static void renderDrawableToBitmap(Drawable d, Bitmap bitmap, int x, int y, int w, int h) {
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = d.copyBounds();
        d.setBounds(x, y, x + w, y + h);
        d.draw(canvas);
        d.setBounds(oldBounds);
        canvas.setBitmap(null);
    }
}
