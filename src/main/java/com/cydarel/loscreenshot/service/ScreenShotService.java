package com.cydarel.loscreenshot.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.cydarel.R;
import com.cydarel.loscreenshot.ScreenShotShow;
import com.cydarel.loscreenshot.util.ScreenShotFiles;

/**
 * The screenshot tool while it is on: its notification captures on a tap, or stops the tool. A
 * capture is of the window the app draws, the home screen: the launcher is asked for it
 * (ACTION_SCREEN_SHOT_MYACTIVITY_EVENT), and once its progress overlay is dismissed the written
 * capture opens in the editor.
 */
public class ScreenShotService extends Service {
    public static final String KEY_ENABLED = "key_screenshot_service_enabled";
    static final String ACTION_CAPTURE = "com.cydarel.loscreenshot.ACTION_CAPTURE";
    static final String ACTION_STOP = "com.cydarel.util.ACTION_STOP_SCREENSHOT_SERVICE";
    static final String ACTION_DONE = "com.cydarel.util.ACTION_PROGRESSBAR_DISMISS";
    private static final int NOTIFICATION_ID = 120;

    /** The editor shows a shot. */
    public static boolean isShowing;
    /** A capture was asked for and has not ended. */
    public static boolean capturing;
    public static boolean running;

    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        receiver = new ScreenShotReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_DONE);
        filter.addAction(ACTION_STOP);
        registerReceiver(receiver, filter);
        PendingIntent capture = PendingIntent.getService(this, 0,
                new Intent(this, ScreenShotService.class).setAction(ACTION_CAPTURE), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent stop = PendingIntent.getBroadcast(this, 0,
                new Intent(ACTION_STOP).setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_screenshot)
                .setContentTitle(getString(R.string.screenshot_notification_title))
                .setContentText(getString(R.string.screenshot_notification_text))
                .setOngoing(true)
                .setContentIntent(capture)
                .addAction(0, getString(R.string.screenshot_stop), stop)
                .build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CAPTURE.equals(intent.getAction()) && !capturing && !isShowing) {
            capturing = true;
            sendBroadcast(new Intent("com.cydarel.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT").setPackage(getPackageName()));
        }
        return START_STICKY;
    }

    /** The capture ended; unless it failed (capturing was reset), the editor opens it. */
    void onCaptureDone() {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (ScreenShotFiles.lastCapture != null) {
            isShowing = true;
            startActivity(new Intent(this, ScreenShotShow.class).putExtra("filePath", ScreenShotFiles.lastCapture)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Stopped from its notification: the tool stays off. */
    void onStopRequested() {
        getSharedPreferences(getPackageName(), MODE_MULTI_PROCESS).edit().putBoolean(KEY_ENABLED, false).commit();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        stopForeground(true);
        running = false;
        capturing = false;
        super.onDestroy();
    }
}
