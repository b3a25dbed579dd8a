package com.cydarel.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cydarel.ServedPages;
import com.example.demo.model.AdOffer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs YeahMobiService once against an HTTPS answer that ServedPages serves for cdn.example. Of
 * the offers served, only those listing the SIM's country may be stored, and the service must then
 * announce them with a broadcast. The SIM country is set as lower-case "de" while the offers list
 * upper-case codes, so the service's match has to ignore case for the German offer to be kept.
 */
@RunWith(RobolectricTestRunner.class)
public class YeahMobiServiceTest {
    private static String offer(String id, String pkg, String countries) {
        return "{\"" + id + "\":{\"appname\":\"App\",\"pkgname\":\"" + pkg + "\",\"tracklink\":\"http://127.0.0.1/t" + id
                + "\",\"countries\":" + countries + "}}";
    }

    @Test
    public void servedOffersOfTheSimCountryAreStoredAndAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        ServedPages served = new ServedPages();
        served.serveHttps("cdn.example", "[" + offer("1", "com.example.de", "[\"DE\",\"AT\"]") + ","
                + offer("2", "com.example.us", "[\"US\"]") + "]");
        try {
            // onHandleIntent is called directly on the created service, so the fetch runs on the
            // test thread before the asserts. The server is stopped even if the call throws.
            Robolectric.buildService(YeahMobiService.class).create().get().onHandleIntent(new Intent());
        } finally {
            served.stop();
        }

        ArrayList offers = YeahMobiService.loadOffers(app);
        // Of the two offers, only the one for DE and AT is kept, with its package and track link
        // as served.
        assertEquals(1, offers.size());
        assertEquals("com.example.de", ((AdOffer) offers.get(0)).pkgName);
        assertEquals("http://127.0.0.1/t1", ((AdOffer) offers.get(0)).trackLink);
        // The first broadcast sent is the service's update action. Just after a fetch,
        // shouldRefreshOffers must report false.
        assertEquals("com.ljh.YEAH_UPDATE_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertFalse(YeahMobiService.shouldRefreshOffers(app));
    }
}
