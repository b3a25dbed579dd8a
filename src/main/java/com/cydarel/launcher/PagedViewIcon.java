/*
 * Shows an app in the drawer as a label with the app's icon above it. The icon and text are sized
 * from the desktop profile, scaled by the drawer setting against the desktop setting.
 * applyFromAppInfo sets the callback that onTouchEvent later uses, so touches reach the callback
 * only after it has run.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * An app icon with its label in the drawer.
 */
public class PagedViewIcon extends TextView {
    private IconPressedCallback pressedCallback;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The app's icon, at the drawer's icon size, and its label in the drawer's text colour. */
    public void applyFromAppInfo(AppInfo info, IconPressedCallback callback) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // The profile icon size is multiplied by the drawer scale over the desktop scale, then
        // truncated: a 96 px size with scales 1.0 and 1.2 gives 80 px.
        int size = (int) (grid.iconSizePx * SettingsPrefs.getDrawerIconScale(getContext())
                / SettingsPrefs.getDesktopIconScale(getContext()));
        Drawable icon = new FastBitmapDrawable(info.iconBitmap);
        // setCompoundDrawables draws with the bounds as given, so without them the icon would have
        // no size.
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setTextColor(SettingsPrefs.getDrawerTextColor(getContext()));
        // With no positive profile text size, the TextView keeps its current size.
        if (grid.iconTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.iconTextSize
                    / SettingsPrefs.getDesktopTextSize(getContext()) * SettingsPrefs.getDrawerTextSize(getContext()));
        }
        boolean twoLines = SettingsPrefs.isDrawerLabelTwoLines(getContext());
        // setSingleLine(false) alone sets no limit, so setMaxLines supplies it.
        setSingleLine(!twoLines);
        setMaxLines(twoLines ? 2 : 1);
        // The tag carries the AppInfo for whatever handles clicks on this view.
        setTag(info);
        pressedCallback = callback;
    }

    /** Shows the icon unpressed again. */
    public void resetDrawableState() {
        setPressed(false);
        setAlpha(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The callback hears only the first finger-down, before the TextView handles the touch,
        // and the touch result is left unchanged.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && pressedCallback != null) {
            pressedCallback.iconPressed(this);
        }
        return super.onTouchEvent(event);
    }
}
