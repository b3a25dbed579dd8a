package com.cydarel.launcher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

/**
 * Widget info that can also come from an in-app descriptor (fromProvider true) and caches its cell
 * spans after the first lookup.
 */
public class LauncherAppWidgetProviderInfo
        extends AppWidgetProviderInfo {
    public boolean fromProvider = false;

    /**
     * The provider component is named after the descriptor's runtime class, so every descriptor of
     * one class maps to the same ComponentName.
     */
    public LauncherAppWidgetProviderInfo(Context paramContext, WidgetProviderDescriptor paramWidgetProviderDescriptor) {
        this.fromProvider = true;
        this.provider = new ComponentName(paramContext, paramWidgetProviderDescriptor.getClass().getName());
        this.icon = paramWidgetProviderDescriptor.getIcon();
        this.label = paramWidgetProviderDescriptor.getLabel();
        this.previewImage = paramWidgetProviderDescriptor.getPreviewImage();
        this.initialLayout = paramWidgetProviderDescriptor.getWidgetLayout();
        this.resizeMode = paramWidgetProviderDescriptor.getResizeMode();
    }

    private LauncherAppWidgetProviderInfo(Parcel paramParcel) {
        super(paramParcel);
    }

    /**
     * Copies by writing to a Parcel and reading it back. The copy has fromProvider false and
     * unresolved spans.
     */
    public static LauncherAppWidgetProviderInfo copyOf(AppWidgetProviderInfo paramAppWidgetProviderInfo) {
        Parcel localParcel = Parcel.obtain();
        paramAppWidgetProviderInfo.writeToParcel(localParcel, 0);
        // Rewind before reading, or the constructor reads from the end of the written data.
        localParcel.setDataPosition(0);
        paramAppWidgetProviderInfo = new LauncherAppWidgetProviderInfo(localParcel);
        localParcel.recycle();
        return (LauncherAppWidgetProviderInfo) paramAppWidgetProviderInfo;
    }

    @TargetApi(21)
    public final String resolveLabel(PackageManager paramPackageManager) {
        // Descriptor-built infos carry their own label and icon; system infos load them through
        // the platform.
        if (this.fromProvider) {
            return IconUtils.trim(this.label);
        }
        return super.loadLabel(paramPackageManager);
    }

    @TargetApi(21)
    public final Drawable resolveIcon(Context paramContext, ViewProvider paramViewProvider) {
        if (this.fromProvider) {
            return paramViewProvider.getIcon(this.provider.getPackageName(), this.icon);
        }
        return super.loadIcon(paramContext, (int) LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconDensity);
    }

    /**
     * -1 marks a span as not yet resolved.
     */
    private int spanX = -1;

    private int spanY = -1;

    private int minSpanX = -1;

    private int minSpanY = -1;

    public final int getCellWidth(Launcher paramLauncher) {
        resolveSpans(paramLauncher);
        return this.spanX;
    }

    public final int getCellHeight(Launcher paramLauncher) {
        resolveSpans(paramLauncher);
        return this.spanY;
    }

    public final int getMinWidth(Launcher paramLauncher) {
        resolveSpans(paramLauncher);
        return this.minSpanX;
    }

    public final int getMinHeight(Launcher paramLauncher) {
        resolveSpans(paramLauncher);
        return this.minSpanY;
    }

    // Spans are computed lazily on first access and cached
    private void resolveSpans(Launcher paramLauncher) {
        // Resolution reruns while any value is still negative, so a negative span from the
        // launcher is looked up again on every call. Arrays are read as [x, y].
        if ((this.spanX < 0) || (this.spanY < 0) || (this.minSpanX < 0) || (this.minSpanY < 0)) {
            int[] arrayOfInt1 = Launcher.getMinSpanForWidget(paramLauncher, this);
            int[] arrayOfInt2 = Launcher.getSpanForWidget(paramLauncher, this);
            this.spanX = arrayOfInt2[0];
            this.spanY = arrayOfInt2[1];
            this.minSpanX = arrayOfInt1[0];
            this.minSpanY = arrayOfInt1[1];
        }
    }
}
