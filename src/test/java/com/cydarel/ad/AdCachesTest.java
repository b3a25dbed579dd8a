/*
 * Checks the launcher's two ad caches when no ad network fills, and when a loaded desktop ad gets
 * replaced. Each test starts from AdSingletons.reset, so no cached manager or state from an
 * earlier test carries over. The After step settles the launcher's loader so that nothing it
 * started is still running into the next test. The desktop cache is reloaded only when its timer
 * task runs, not when the reload broadcast arrives.
 */
package com.cydarel.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cydarel.AdSingletons;
import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.LauncherTestSupport;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCachesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AdSingletons.reset();
    }

    /** Nothing the launcher started may still run on its loader thread when the next test starts. */
    @After
    public void settle() throws InterruptedException {
        LauncherTestSupport.settle();
    }

    @Test
    public void theLauncherStartLoadsEachCacheIntoItsNoAdState() {
        // Starting the launcher is what sets off the loads, and idling the main looper lets their
        // results post back before any state is read.
        Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        FbAdManager ads = FbAdManager.getInstance(context);
        // With no fill, the no-ad state is FAILED for both FbAdManager caches and for the
        // CleanerAdManager, and both getters return nothing.
        assertEquals(LoadState.FAILED, ads.desktopState);
        assertEquals(LoadState.FAILED, ads.drawerState);
        assertEquals(LoadState.FAILED, CleanerAdManager.getInstance(context).state);
        assertNull(FbAdManager.getDesktopAd(context));
        assertTrue(FbAdManager.getDrawerAds(context).isEmpty());
        // The loads' five-minute timeouts are still pending.
        assertTrue(ads.handler.hasMessages(1000) && ads.handler.hasMessages(1001));
    }

    @Test
    public void aLoadedDesktopAdIsReloadedOnItsTimerOnly() {
        FbAdManager ads = FbAdManager.getInstance(context);
        // Calling onAdsLoaded directly marks the desktop cache LOADED without any network. The
        // current manager is kept so that the test can later tell whether a new one was built.
        new DesktopAdListener(ads).onAdsLoaded();
        com.facebook.ads.NativeAdsManager loaded = ads.desktopAdsManager;
        // While the cache is LOADED, the reload broadcast changes nothing.
        context.sendBroadcast(new Intent("com.cydarel.launcher.RELOAD_FACEBOOKAD_DESKTOP.ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadState.LOADED, ads.desktopState);

        // Running the timer task by hand starts a fresh load at once. Cancelling the timer keeps
        // it from running that task again during the test.
        ads.desktopTask.run();
        ads.desktopTimer.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // A new NativeAdsManager replaces the loaded one, and because nothing fills, the new load
        // ends FAILED.
        assertNotSame(loaded, ads.desktopAdsManager);
        assertEquals(LoadState.FAILED, ads.desktopState);
    }
}
