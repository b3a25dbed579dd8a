package com.cydarel.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cydarel.AdSingletons;
import com.cydarel.launcher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With the ad singletons reset, there are no ads or offers, and ShuffleActivity must fall back to
 * its default display.
 */
@RunWith(RobolectricTestRunner.class)
public class ShuffleActivityTest {
    @Test
    public void withoutAdsOrOffersTheDefaultDisplayShows() throws Exception {
        AdSingletons.reset();
        ShuffleActivity activity = Robolectric.buildActivity(ShuffleActivity.class).setup().get();
        // Three seconds of looper time lets the activity's delayed choice of a source run before
        // its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // In this case the source it reports is "BAT". Only the default view shows, while the
        // offer view and the ad container stay gone.
        assertEquals("BAT", activity.currentSource);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shuffle_default).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shuffle_offer).getVisibility());
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }
}
