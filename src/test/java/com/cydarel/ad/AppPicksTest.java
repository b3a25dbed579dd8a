package com.cydarel.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cydarel.AdSingletons;
import com.cydarel.ServedPages;
import com.cydarel.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tests AdAppRecommendActivity: the empty apps list and offer fetch it starts, and how openOffer
 * follows a click link through HTTP redirects served by a local ServedPages server. Each test
 * builds a fresh activity after AdSingletons.reset and stops the server afterwards. The redirect
 * tests poll in real time, idling the main looper and sleeping between rounds, so that the
 * redirect chain can finish and the started activity can be seen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPicksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServedPages served;
    private AdAppRecommendActivity activity;

    @Before
    public void setUp() throws Exception {
        AdSingletons.reset();
        served = new ServedPages();
        activity = Robolectric.buildActivity(AdAppRecommendActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        served.stop();
    }

    /** Runs the main looper until an activity is started, for up to the given tenths of a second. */
    private Intent awaitStarted(int tenths) throws InterruptedException {
        // Clearing first means only an activity started during this wait is returned, not one left
        // over from setup. Each round idles the looper, checks, then sleeps 100 ms, so 50 rounds
        // is about five seconds. It returns null after the last round.
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void theAppsTabShowsItsEmptyStateAndFetchesTheOffers() {
        // With no stored offers, the list has zero rows and the empty view shows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.app_picks_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_picks_empty).getVisibility());
        Intent service;
        // Started services are taken in order until YeahMobiService's is found. If none is left,
        // getNextStartedService gives null and the loop throws, which fails the test.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!YeahMobiService.class.getName().equals(service.getComponent().getClassName()));
    }

    @Test
    public void aClickLinkIsFollowedThroughItsRedirectsToTheStore() throws InterruptedException {
        String store = "https://play.google.com/store/apps/details?id=com.example.game";
        // /click answers 302 with an absolute URL and /hop with a relative one. /land has no
        // redirect, only a script that sets window.location, so the store link has to be read out
        // of that page.
        served.page("/click", 0, 302, served.url("/hop"), "");
        served.page("/hop", 0, 302, "/land", "");
        served.page("/land", 0, 200, null, "<script>window.location.href='" + store + "';</script>");

        AdAppRecommendActivity.openOffer(activity, activity.userAgent, served.url("/click"), null, 1);
        // The wait dialog that openOffer shows is captured now, so the test can check later that
        // it was closed once the store opened.
        Dialog wait = ShadowDialog.getLatestDialog();

        assertEquals(store, awaitStarted(50).getDataString());
        assertFalse(wait.isShowing());
    }

    @Test
    public void aRedirectCycleEndsAndOpensTheClickLinkBeforeTheTimeout() throws InterruptedException {
        // /loop redirects to itself without end. openOffer has to give up and open the original
        // click link within the five-second wait.
        served.page("/loop", 0, 302, "/loop", "");
        AdAppRecommendActivity.openOffer(activity, activity.userAgent, served.url("/loop"), null, 1);

        assertEquals(served.url("/loop"), awaitStarted(50).getDataString());
    }

    @Test
    public void cancellingTheWaitOpensNothing() throws InterruptedException {
        served.page("/click", 1000, 302, "market://details?id=com.example.game", "");
        AdAppRecommendActivity.openOffer(activity, activity.userAgent, served.url("/click"), null, 1);
        // The dialog is cancelled right after openOffer starts. Nothing may start during the 15
        // rounds waited, about 1.5 seconds.
        ShadowDialog.getLatestDialog().cancel();

        assertNull(awaitStarted(15));
    }
}
