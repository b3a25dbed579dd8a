package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.cydarel.AdSingletons;
import com.cydarel.ad.AdIdClient;
import com.cydarel.adtrack.AdStatsManager;
import com.cydarel.adtrack.LogReporter;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Checks install attribution. An ad click recorded through AdStatsManager, followed within ten
 * minutes by an install of that package, must log the matching analytics events under the
 * AnalyticsAgent tag, while an older click must log none. Each test resets the ad singletons and
 * starts the launcher first, and settles its loader afterwards. The last test checks that reading
 * the advertising id fails with an IOException when the device's advertising service is absent.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAttributionTest {
    @Before
    public void setUp() throws Exception {
        AdSingletons.reset();
        startLauncher();
    }

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    /**
     * Installs the package and sends the PACKAGE_ADDED broadcast that a real install would send.
     * It then idles and settles so that the launcher's handling, including the attribution check,
     * has run before the logs are read.
     */
    private static void install(String pkg) throws InterruptedException {
        installApp(pkg, "Game");
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Waits up to two seconds for the analytics event. */
    private static boolean logged(String event) throws InterruptedException {
        // Makes twenty rounds: it idles the main looper, scans the AnalyticsAgent log for a
        // message equal to the event, then sleeps 100 ms. It returns true at the first match and
        // false after about two seconds.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsAgent")) {
                if (event.equals(item.msg)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void anInstallWithinTenMinutesOfAClickIsAttributedToIt() throws Exception {
        // The click is recorded just before the install, well inside the ten-minute window.
        AdStatsManager.getInstance(context()).recordAdStats("com.example.game", 0, 0);
        // The ad network's log request has no server and fails quietly.
        LogReporter.getInstance(context()).logEvent("click_app_picks_kk");
        install("com.example.game");

        // Both the source-specific event and the total must appear.
        assertTrue(logged("installed_ad_from_apppick_kk"));
        assertTrue(logged("installed_ad_kk_total"));
    }

    @Test
    public void aClickOlderThanTenMinutesCountsNoInstall() throws InterruptedException {
        AdStatsManager.getInstance(context()).recordAdStats("com.example.game", 0, 1);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("ad_install.db").getPath(), null, 0);
        // The click row's stats_time is moved eleven minutes back in the ad_install database. That
        // puts it one minute past the window, so the install must not count.
        db.execSQL("update adstats set stats_time = ?", new Object[]{System.currentTimeMillis() - 11 * 60 * 1000});
        db.close();
        install("com.example.game");

        assertFalse(logged("installed_ad_other_total"));
    }

    @Test
    public void withoutTheDevicesServiceThereIsNoAdvertisingId() throws Exception {
        // The read runs on its own thread, and get waits for it. An ExecutionException wraps
        // whatever the read threw, and reaching the AssertionError means it returned a value
        // instead of failing.
        FutureTask<Object> read = new FutureTask<Object>(() -> AdIdClient.getAdInfo(context()));
        new Thread(read).start();
        try {
            read.get();
            throw new AssertionError();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
