package com.cydarel.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.json.JSONException;
import org.json.JSONObject;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/** 图标更新任务 */
final class IconUpdateTask implements Runnable {
    final BitmapLoadCallback owner;
    private final Bitmap bitmap;
    private final int itemId;
    private final String title;
    private final String pkgName;
    private final String trackLink;
    private final String iconUrl;
    private final String adSource;

    IconUpdateTask(BitmapLoadCallback owner, Bitmap bitmap, int itemId,
                   String title, String pkgName, String trackLink,
                   String iconUrl, String adSource){
        this.owner = owner;
        this.bitmap = bitmap;
        this.itemId = itemId;
        this.title = title;
        this.pkgName = pkgName;
        this.trackLink = trackLink;
        this.iconUrl = iconUrl;
        this.adSource = adSource;
    }

    @Override
    public final void run() {
        if (this.bitmap != null) {
            Bitmap iconBitmap = IconUtils.drawableToIconBitmap(new BitmapDrawable(this.owner.owner.launcher.getResources(), this.bitmap), this.owner.owner.launcher);
            // 给图标添加边框
            Bitmap adIcon = IconUtils.addIconBorder(this.owner.owner.launcher.getApplicationContext(), iconBitmap);
            byte[] iconBytes = ItemInfo.toByteArray(adIcon);
            if (this.owner.owner.launcher.workspace != null) {
                BubbleTextView root = this.owner.owner.launcher.workspace.getViewForId(this.itemId);
                if (root != null) {
                    ShortcutInfo info = (ShortcutInfo) root.getTag();
                    info.title = this.title;
                    info.setIcon(adIcon);
                    root.applyFromShortcutInfo(info, this.owner.owner.launcher.iconCache);
                }
                String message = this.title + " 更新 YeahMobi的图标" + root;
            }
            ContentValues values = new ContentValues();
            values.put("title", this.title);
            values.put("iconType", 1);
            values.put("icon", iconBytes);
            this.owner.owner.launcher.getContentResolver().update(LauncherProvider.CONTENT_URI, values, "_id = ?", new String[]{this.itemId + ""});
            JSONObject object = new JSONObject();
            try {
                object.put("appname", this.title);
                object.put("pkgname", this.pkgName);
                object.put("tracklink", this.trackLink);
                object.put("icon", this.iconUrl);
                object.put("icon_update", System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (this.adSource.contains("kkm_ad_second")) {
                SettingsPrefs.saveString(this.owner.owner.launcher.getApplicationContext(), "kkm_ad_second", object.toString());
            } else {
                SettingsPrefs.saveString(this.owner.owner.launcher.getApplicationContext(), "kkm_ad_third", object.toString());
            }
        }
    }
}
