/*
 * Builds the clean-result activity under Robolectric with a 90-degree sweep and a message, lets
 * its ring animate, then checks the ring's value, the text, the empty ad slot and the content
 * view's children before a touch finishes it.
 */
package com.cydarel.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.ad.CleanerAdManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clean result: the ring fills to the amount freed, no ad shows, an outside tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ClearAdDialogTest {

    @Test
    public void ringShowsTheAmountFreedAndNoAd() {
        Context context = RuntimeEnvironment.getApplication();
        // the ad slot asks the stand-in, which has no fill
        CleanerAdManager ads = CleanerAdManager.getInstance(context);
        // The broadcast is delivered through the main looper, so idle() runs any receiver for it
        // before the dialog is built.
        context.sendBroadcast(new Intent("com.s.launcher.RELOAD_FACEBOOKAD_CLEANER.ACTION"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(context, ClearAdDialogActivity.class)
                .putExtra("sweepAngle", 90f).putExtra("message", "120 MB freed");
        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
        // Advancing the paused main looper's clock two seconds lets the ring's animator run to its
        // end, so the value read below is the final sweep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ClearAdCircle circle = (ClearAdCircle) dialog.findViewById(R.id.circle);
        // Floats are compared with a 0.01 tolerance rather than exactly.
        assertEquals(90f, (Float) circle.animator.getAnimatedValue(), 0.01f);
        assertEquals("120 MB freed", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertNull(ads.getAd());
        // Exactly two children are expected, alongside getAd() returning null, as the no-ad state.
        assertEquals(2, ((android.view.ViewGroup) dialog.findViewById(R.id.content_view)).getChildCount());

        // A down event at (0, 0) with zero down and event times; the activity is expected to start
        // finishing on it.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(dialog.isFinishing());
    }
}
