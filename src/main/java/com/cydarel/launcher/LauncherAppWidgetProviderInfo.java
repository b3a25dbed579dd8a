/*
 * Describes a home-screen widget, built either from an in-app WidgetProviderDescriptor or from a
 * system AppWidgetProviderInfo via copyOf. The fromProvider flag picks which path resolveLabel and
 * resolveIcon take: trim the stored label and ask a ViewProvider for the icon, or use the
 * platform's loadLabel and loadIcon. Cell and minimum spans come from Launcher on first request
 * and are kept in four fields that start at -1.
 */
package com.cydarel.launcher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

public class LauncherAppWidgetProviderInfo
        extends AppWidgetProviderInfo {
    public boolean fromProvider = false;

    /**
     * Marks the widget as in-app and copies display data from the descriptor; the ComponentName
     * pairs the context's package with the descriptor's runtime class name, so resolveIcon later
     * looks up icons under this app's package.
     */
    public LauncherAppWidgetProviderInfo(Context context, WidgetProviderDescriptor descriptor) {
        this.fromProvider = true;
        this.provider = new ComponentName(context, descriptor.getClass().getName());
        this.icon = descriptor.getIcon();
        this.label = descriptor.getLabel();
        this.previewImage = descriptor.getPreviewImage();
        this.initialLayout = descriptor.getWidgetLayout();
        this.resizeMode = descriptor.getResizeMode();
    }

    private LauncherAppWidgetProviderInfo(Parcel parcel) {
        super(parcel);
    }

    /**
     * Writes info to a parcel, rewinds it to position 0 so the private constructor reads from the
     * start, then recycles it; fromProvider is not parcelled and so stays false in the result.
     */
    public static LauncherAppWidgetProviderInfo copyOf(AppWidgetProviderInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        info = new LauncherAppWidgetProviderInfo(parcel);
        parcel.recycle();
        return (LauncherAppWidgetProviderInfo) info;
    }

    @TargetApi(21)
    public final String resolveLabel(PackageManager packageManager) {
        if (this.fromProvider) {
            return IconUtils.trim(this.label);
        }
        // Widgets copied from the system fall back to the platform loaders, which need API 21 as
        // the annotation states.
        return super.loadLabel(packageManager);
    }

    @TargetApi(21)
    public final Drawable resolveIcon(Context context, ViewProvider viewProvider) {
        if (this.fromProvider) {
            return viewProvider.getIcon(this.provider.getPackageName(), this.icon);
        }
        // The icon density comes from the current device profile, so the shared LauncherAppState
        // must already exist.
        return super.loadIcon(context, LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconDensity);
    }

    private int spanX = -1;

    private int spanY = -1;

    private int minSpanX = -1;

    private int minSpanY = -1;

    public final int getCellWidth(Launcher launcher) {
        resolveSpans(launcher);
        return this.spanX;
    }

    public final int getCellHeight(Launcher launcher) {
        resolveSpans(launcher);
        return this.spanY;
    }

    public final int getMinWidth(Launcher launcher) {
        resolveSpans(launcher);
        return this.minSpanX;
    }

    public final int getMinHeight(Launcher launcher) {
        resolveSpans(launcher);
        return this.minSpanY;
    }

    // Spans are computed lazily on first access and cached
    private void resolveSpans(Launcher launcher) {
        // -1 is the "not yet computed" marker; if any of the four is still negative, all four are
        // fetched again in one pass.
        if ((this.spanX < 0) || (this.spanY < 0) || (this.minSpanX < 0) || (this.minSpanY < 0)) {
            int[] minSpan = Launcher.getMinSpanForWidget(launcher, this);
            int[] span = Launcher.getSpanForWidget(launcher, this);
            this.spanX = span[0];
            this.spanY = span[1];
            this.minSpanX = minSpan[0];
            this.minSpanY = minSpan[1];
        }
    }
}
