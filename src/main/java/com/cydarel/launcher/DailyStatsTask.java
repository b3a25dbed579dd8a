package com.cydarel.launcher;

import java.util.Calendar;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/** 日报统计任务 */
final class DailyStatsTask implements Runnable {
    final Launcher launcher;

    DailyStatsTask(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Calendar calendar = Calendar.getInstance();
        this.launcher.markElapsedPrompts(calendar);
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int lastday = SettingsPrefs.getLastDay(this.launcher);
        if(lastday == -1) {
            SettingsPrefs.setLastDay(this.launcher, today);
        }else{
            if (today != lastday) {
                SettingsPrefs.setLastDay(this.launcher, today);
                String openNumberStr = "openAppNumber: " + SettingsPrefs.getOpenAppNumber(this.launcher);
                SettingsPrefs.setOpenAppNumber(this.launcher, "");
                SettingsPrefs.setOpenAppCount(this.launcher, 0);
                String openTimesStr = "openAppTimes: " + SettingsPrefs.getOpenAppTimes(this.launcher);
                SettingsPrefs.setOpenAppTimes(this.launcher, 0);
                String installStr = "installAppNumber: " + SettingsPrefs.getInstallAppNumber(this.launcher);
                SettingsPrefs.setInstallAppNumber(this.launcher, 0);
                String unInstallStr = "unInstallAppNumber: " + SettingsPrefs.getUninstallAppNumber(this.launcher);
                SettingsPrefs.setUninstallAppNumber(this.launcher, 0);
                String openFolderStr = "openFolder: " + SettingsPrefs.getOpenFolder(this.launcher);
                SettingsPrefs.setOpenFolder(this.launcher, 0);
                String deskFolderNumberStr = "DeskFolderNumber: " + (LauncherModel.allFolders.size() - LauncherModel.drawerFolders.size());
                String drawerFolderNumberStr = "DrawerFolderNumber: " + LauncherModel.drawerFolders.size();
            }
        }
        // 每3小时执行一次
        this.launcher.deferredHandler.postDelayed(this.launcher.deferredCleanup, 3 * 3600000L);
    }
}
