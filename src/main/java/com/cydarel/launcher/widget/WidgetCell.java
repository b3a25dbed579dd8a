/*
 * A tile holds either a widget provider or a shortcut activity. Each apply method first calls
 * clear, so only one of the two is set at a time. The name and size text are filled in right away,
 * while the image waits for loadPreview. For a widget, the size comes from the view's tag, so a
 * PendingAddWidgetInfo must be set as the tag before applyFromAppWidgetProviderInfo runs.
 */
package com.cydarel.launcher.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.launcher.DensityUtils;
import com.cydarel.launcher.IconCache;
import com.cydarel.launcher.LauncherAppWidgetProviderInfo;

/**
 * A tile of the widget list: a widget provider's preview (else its icon) or a shortcut
 * activity's icon, with its name and its size in cells.
 */
public class WidgetCell extends LinearLayout {
    final int cellSize;
    private LauncherAppWidgetProviderInfo widgetInfo;
    private ResolveInfo shortcutInfo;
    private IconCache iconCache;

    public WidgetCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellSize = DensityUtils.dpToPx(96, context.getResources().getDisplayMetrics());
    }

    /** Takes the tile back to no item, to be given another. */
    void clear() {
        // Resetting both fields means a loadPreview call after clear finds neither and sets a null
        // image.
        widgetInfo = null;
        shortcutInfo = null;
        ((ImageView) findViewById(R.id.widget_preview)).setImageDrawable(null);
        ((TextView) findViewById(R.id.widget_name)).setText(null);
        ((TextView) findViewById(R.id.widget_dims)).setText(null);
    }

    void applyFromAppWidgetProviderInfo(LauncherAppWidgetProviderInfo info, IconCache iconCache) {
        clear();
        widgetInfo = info;
        this.iconCache = iconCache;
        ((TextView) findViewById(R.id.widget_name)).setText(info.resolveLabel(getContext().getPackageManager()));
        // The tag must be a PendingAddWidgetInfo. A null tag fails on the span read and another
        // type fails on the cast, and its spanX and spanY give the size text, for example "2 × 3"
        // for spans 2 and 3.
        PendingAddWidgetInfo tag = (PendingAddWidgetInfo) getTag();
        ((TextView) findViewById(R.id.widget_dims)).setText(
                getContext().getString(R.string.longpress_widget_dims, tag.spanX, tag.spanY));
    }

    void applyFromResolveInfo(PackageManager pm, ResolveInfo info, IconCache iconCache) {
        clear();
        shortcutInfo = info;
        this.iconCache = iconCache;
        ((TextView) findViewById(R.id.widget_name)).setText(info.loadLabel(pm));
        ((TextView) findViewById(R.id.widget_dims)).setText(getContext().getString(R.string.longpress_widget_dims, 1, 1));
    }

    void loadPreview() {
        Drawable preview = null;
        if (widgetInfo != null) {
            // The provider's preview image is used first. When the provider has none, its icon is
            // resolved instead.
            preview = widgetInfo.loadPreviewImage(getContext(), 0);
            if (preview == null) {
                preview = widgetInfo.resolveIcon(getContext(), null);
            }
        } else if (shortcutInfo != null) {
            // Only the shortcut path uses the iconCache stored by applyFromResolveInfo, and a tile
            // with neither info keeps a null image.
            preview = iconCache.getFullResIcon(shortcutInfo.activityInfo);
        }
        ((ImageView) findViewById(R.id.widget_preview)).setImageDrawable(preview);
    }
}
