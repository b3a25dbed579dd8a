package com.cydarel.launcher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.BitmapUtils;

/**
 * 图标刷新任务 */
final class IconRefreshTask implements Runnable {
    private final ViewGroup container;
    private final String filter;
    private final boolean keepShape;
    final Launcher launcher;

    IconRefreshTask(Launcher launcher, ViewGroup container,
                    String filter, boolean keepShape){
        this.launcher = launcher;
        this.container = container;
        this.filter = filter;
        this.keepShape = keepShape;
    }

    @Override
    public final void run() {
        int count = this.container.getChildCount();
        for(int i=0; i<count; i++){
            View view = this.container.getChildAt(i);
            Object object = view.getTag();
            if(object instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) object;
                boolean refresh = false;
                if(TextUtils.equals(filter, "THEME") &&
                        Launcher.isThemeIntent(info.intent)){
                    refresh = true;
                }else if(TextUtils.equals(filter, "APPS") &&
                        Launcher.isPicksIntent(info.intent)){
                    refresh = true;
                }
                if(refresh){
                    BubbleTextView btv = (BubbleTextView) view;
                    float scale = 1.0f;
                    if(info.container == ItemInfo.CONTAINER_DESKTOP){
                        scale = SettingsPrefs.getDesktopIconScale(this.launcher);
                    }
                    Bitmap icon = info.loadIcon(this.launcher.iconCache);
                    icon = BitmapUtils.scaleBitmap(icon, scale);
                    icon = IconUtils.createIconBitmap(this.launcher, icon,
                            this.keepShape, 1.0f*scale * SettingsPrefs.getIconSizeScale(this.launcher));
                    btv.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(icon), null, null);
                }
            }
        }
    }
}
