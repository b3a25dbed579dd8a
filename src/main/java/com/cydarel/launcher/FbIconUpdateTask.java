package com.cydarel.launcher;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.cydarel.ad.AdAppInfo;
import com.cydarel.ad.FbAdManager;

/** Facebook 图标更新任务 */
final class FbIconUpdateTask implements Runnable {
    final Launcher launcher;
    private final ViewGroup container;

    FbIconUpdateTask(Launcher launcher, ViewGroup container){
        this.launcher = launcher;
        this.container = container;
    }

    @Override
    public final void run() {
        int count = this.container.getChildCount();
        for(int i=0; i<count; i++){
            View view = this.container.getChildAt(i);
            Object object = view.getTag();
            if(object instanceof ShortcutInfo){
                ShortcutInfo info = (ShortcutInfo) object;
                if(Launcher.isFbAdItem(info)){
                    // Facebook 广告图标
                    AdAppInfo adIcon = FbAdManager.getDesktopAd(this.launcher.getApplicationContext());
                    String message = "更新Fb Icon" + adIcon;
                    if(adIcon != null && adIcon.iconBitmap != null){
                        info.title = adIcon.title;
                        adIcon.iconBitmap = IconUtils.resizeBitmap(adIcon.iconBitmap,
                                this.launcher.getApplicationContext());
                        // 添加边框
                        info.setIcon(IconUtils.addIconBorder(this.launcher.getApplicationContext(), adIcon.iconBitmap));
                        byte[] iconBytes = ItemInfo.toByteArray(info.loadIcon(this.launcher.iconCache));
                        // 添加红点
                        if(FbAdManager.shouldShowRedPoint(this.launcher.getApplicationContext())){
                            info.setIcon(IconUtils.addRedPoint(this.launcher.getApplicationContext(),
                                    info.loadIcon(this.launcher.iconCache)));
                        }
                        NativeAd nativeAd = (NativeAd) adIcon.nativeAdRef.get();
                        if(nativeAd != null){
                            nativeAd.registerViewForInteraction(view);
                            nativeAd.setAdListener(new FbIconAdListener(this, view));
                        }
                        if(view instanceof BubbleTextView){
                            // 更新快捷方式信息图标
                            ((BubbleTextView) view).applyFromShortcutInfo(info, this.launcher.iconCache);
                            // 保存图标与标题至数据库
                            ContentValues values = new ContentValues();
                            values.put("title", (String) info.title);
                            values.put("iconType", 1);
                            values.put("icon", iconBytes);
                            this.launcher.getContentResolver().update(LauncherProvider.CONTENT_URI,
                                    values, "_id = ?", new String[]{info.id + ""});
                        }
                    }
                }
            }
        }
    }
}
