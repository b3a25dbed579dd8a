package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.cydarel.launcher.model.PageInfo;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * An icon with its label under it, for apps and shortcuts on the desktop, in the dock and in
 * folders.
 */
public class BubbleTextView extends TextView {
    private int textColor;
    private boolean textVisible = true;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textColor = SettingsPrefs.getDesktopLabelColor(context);
        setTextColor(textColor);
        setShadowsEnabled(SettingsPrefs.isLabelShadowEnabled(context));
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        applyIconAndLabel(info.loadIcon(iconCache), info.title);
        setTag(info);
    }

    /** The app's icon and label; launchSource names where it shows, for the click's statistics. */
    public void applyFromApplicationInfo(AppInfo info, String launchSource) {
        applyIconAndLabel(info.iconBitmap, info.title);
        setTag(info);
    }

    /** The header of an app's row in the widget list: the app's icon and name. */
    public void applyFromPageInfo(PageInfo info) {
        applyIconAndLabel(info.icon, info.title);
    }

    private void applyIconAndLabel(Bitmap icon, CharSequence title) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        Drawable drawable = new FastBitmapDrawable(icon);
        drawable.setBounds(0, 0, grid.iconSizePx, grid.iconSizePx);
        setCompoundDrawables(null, drawable, null, null);
        setCompoundDrawablePadding(grid.edgeMarginPx / 2);
        if (grid.iconTextSize == 0) {
            setTextVisible(false);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.iconTextSize);
        }
        setText(title);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(textVisible ? color : Color.TRANSPARENT);
    }

    /** Hides the label while keeping its room. */
    public void setTextVisible(boolean visible) {
        textVisible = visible;
        super.setTextColor(visible ? textColor : Color.TRANSPARENT);
        setShadowsEnabled(visible);
    }

    public void setShadowsEnabled(boolean enabled) {
        setShadowLayer(enabled ? 2f : 0f, 0f, enabled ? 1f : 0f, enabled ? 0x99000000 : Color.TRANSPARENT);
    }

    /** 0: the label on one line; 1: on two. */
    public void setLabelStyle(int labelStyle) {
        setMaxLines(labelStyle == 1 ? 2 : 1);
        setSingleLine(labelStyle != 1);
    }
}
