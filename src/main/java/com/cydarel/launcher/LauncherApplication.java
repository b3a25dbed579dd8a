/*
 * Sets up the application process: crash reporting first, then finding the current process name by
 * matching its pid among running processes. Only the main process, whose name equals the package
 * name, builds launcher state, writes defaults on a new install or checks for an upgrade, queues
 * startup and background loading, turns on debug logging and fetches the charging config. Ad
 * placement settings are applied in every process. A single static loader thread runs the work
 * passed to postToLoader in order, and the new-install flag is read and cleared through the static
 * helpers.
 */
package com.cydarel.launcher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.example.demo.Utils.FacebookGameAdManager;
import com.example.demo.adUtils.BatMobiAdService;
import com.lib.ch.ChargingVersionService;
import com.cydarel.launcher.debug.DebugHelper;
import com.cydarel.launcher.cache.IconCacheManager;
import com.cydarel.launcher.setting.LauncherSettings;
import com.cydarel.launcher.util.AppUtils;

import java.util.List;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "", mailTo = "crashreports@mail.example", mode = ReportingInteractionMode.DIALOG,
        resToastText = R.string.crash_toast_text, resDialogText = R.string.crash_dialog_text,
        resDialogTitle = R.string.crash_dialog_title, resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogIcon = android.R.drawable.ic_dialog_info, resDialogOkToast = R.string.crash_dialog_ok_toast)
public class LauncherApplication extends Application {

    String pendingTag = "";
    /**
     * The thread is started in the static block before its Looper is taken, because getLooper
     * returns null for a thread that was never started.
     */
    private final static HandlerThread sLoaderThread = new HandlerThread("launcher-loader");
    private final static Handler sLoaderHandler;
    private static Context appContext;

    static {
        sLoaderThread.start();
        sLoaderHandler = new Handler(sLoaderThread.getLooper());
    }

    @Override
    public void onCreate() {
        // The following line triggers the initialization of ACRA
        ACRA.init(this);
        super.onCreate();
        appContext = this;
        // If the process list is null or holds no match, processName stays null and the equals
        // check below is false, so the process is treated as secondary.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        boolean isMainProcess = getPackageName().equals(processName);
        if (isMainProcess) {
            LauncherAppState.setApplicationContext(this);
            System.currentTimeMillis();

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int dpi = metrics.densityDpi;

            // Screen diagonal in inches
            float screenSize = (float) Math.sqrt(metrics.widthPixels * metrics.widthPixels +
                    metrics.heightPixels * metrics.heightPixels) / dpi;
            // For example, 480x800 pixels at 240 dpi gives about 3.89 inches and locks the layout,
            // while 1080x1920 at 480 dpi gives about 4.59 inches and does not.
            if (screenSize <= 4.1f) {
                Launcher.isLocked = true;
            } else {
                Launcher.isLocked = false;
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isNewInstall = prefs.getBoolean("key_new_install", true);
            if (isNewInstall) {
                // "key_new_install" is not cleared here; it stays true until clearNewInstall is
                // called.
                prefs.edit().putInt("key_primary_version", AppUtils.getVersionCode(appContext)).commit();
                // On small, locked screens the default is 4 columns; otherwise the column count
                // comes from a resource integer.
                LauncherSettings.SettingsPrefs.setDefaultColumns(this, Launcher.isLocked ? 4 : getResources().getInteger(2131492911));
                LauncherSettings.SettingsPrefs.setDefaultRows(this, getResources().getInteger(2131492913));
                LauncherSettings.SettingsPrefs.initDefaultDesktopPrefs(this);
                LauncherSettings.SettingsPrefs.initDefaultDrawerPrefs(this);
                LauncherSettings.SettingsPrefs.initDefaultDockPrefs(this);
                LauncherSettings.SettingsPrefs.initDefaultFolderPrefs(this);
            }
            // The grid is built once the defaults of a new install are written.
            LauncherAppState.getInstance();
            // Only an existing install runs the upgrade check against the stored version.
            if (!isNewInstall) {
                AppUtils.checkUpgrade(this);
            } else {
                // This is the first boot up of the app instance
                LauncherSettings.SettingsPrefs.initFirstLaunchState(this);
                LauncherSettings.SettingsPrefs.initInstallTime(this);
                LauncherSettings.SettingsPrefs.setFirstRunFlag(appContext, true);
            }

            // StartupTask runs on the loader thread after anything posted earlier.
            postToLoader(new StartupTask(this));

            SharedPreferences settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);

            // Logging starts only when the preference is set and logging is not already running.
            // A log file that cannot be opened is printed and startup continues.
            boolean debugLogging = settingsPrefs.getBoolean("pref_help_to_debug", false);
            if (debugLogging && !DebugHelper.isDebugEnabled()) {
                DebugHelper.enableDebug(this);
            }

            // The icon cache is set up on this thread before the background loading thread starts.
            IconCacheManager.init(this);
            new Thread(new BackgroundLoadTask(this)).start();
            // The request URL must be set before the expiry check and start, and a fetch is
            // started only when the cached config has expired.
            ChargingVersionService.setRequestUrl("http://conf.cdn.example/charging_conf.txt");
            if (ChargingVersionService.isCacheExpired(appContext)) {
                ChargingVersionService.start(appContext);
            }
        }

        /**
         * Initialize ad placement configs
         */
        com.example.demo.Utils.FacebookAdManager.setPlacement("YOUR_FACEBOOK_PLACEMENT_ID",
                "");
        // Like the call above, these run outside the main-process check, so every process of the
        // app applies them.
        FacebookGameAdManager.setPlacement("YOUR_FACEBOOK_GAME_PLACEMENT_ID");
        BatMobiAdService.configure("YOUR_BATMOBI_APP_KEY",
                "n_bat_app_ads_config", "n_launcher");
    }

    public final String getPendingTag() {
        return pendingTag;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Shared launcher state is told to shut down only after the framework callback.
        LauncherAppState.getInstance().onTerminate();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void postToLoader(Runnable runnable) {
        // All runnables share one thread, so they run one at a time in posting order.
        sLoaderHandler.post(runnable);
    }

    public static Boolean isNewInstall(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Returns true while the key has never been written, which is how a first run is detected.
        return prefs.getBoolean("key_new_install", true);
    }

    public static void clearNewInstall(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // commit writes synchronously, so a later isNewInstall call sees false.
        prefs.edit().putBoolean("key_new_install", false).commit();
    }
}
