/*
 * Drives PicksActivity and its PicksFragment against pages from ServedPages, checking
 * twelve-at-a-time paging, the ad mode's empty state, a load that ends while the fragment's view
 * is detached, and the receiver count after paging away and back. Each test starts from reset ad
 * singletons and a fresh server, which is stopped afterwards. The open helper builds the activity,
 * optionally detaches and reattaches the fragment, then waits for the loading view to leave
 * VISIBLE.
 */
package com.example.demo.picks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydarel.AdSingletons;
import com.cydarel.ServedPages;
import com.example.demo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicksListTest {
    private ServedPages served;

    @Before
    public void setUp() throws Exception {
        // Clears the shared ad singletons so one test's state cannot carry into the next.
        AdSingletons.reset();
        served = new ServedPages();
    }

    @After
    public void tearDown() throws Exception {
        served.stop();
    }

    /** Opens the list; awayAndBack destroys and makes its view again at once, as paging away and back does. */
    private PicksFragment open(String argument, boolean ad, boolean awayAndBack) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicksActivity.class)
                .putExtra("argument", argument).putExtra("ad", ad).putExtra("activity_tag", ad ? 1 : 2);
        PicksActivity activity = Robolectric.buildActivity(PicksActivity.class, intent).setup().get();
        PicksFragment picks = (PicksFragment) activity.getFragmentManager().findFragmentById(R.id.picks_content);
        if (awayAndBack) {
            pageAwayAndBack(picks);
        }
        View loading = picks.getView().findViewById(R.id.picks_loading);
        // At most 30 rounds of 100 ms, about three seconds. Each round sleeps real time so work
        // running outside the main looper can progress, then idle() runs whatever it has posted
        // back.
        for (int i = 0; i < 30 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return picks;
    }

    private static void pageAwayAndBack(PicksFragment picks) {
        // commitNow applies each transaction at once, so the view is destroyed and then made again
        // before this returns, and later getView() calls see the new view.
        picks.getFragmentManager().beginTransaction().detach(picks).commitNow();
        picks.getFragmentManager().beginTransaction().attach(picks).commitNow();
    }

    private static String message(PicksFragment picks) {
        TextView message = (TextView) picks.getView().findViewById(R.id.picks_message);
        // Null when the message is hidden, so a set but hidden text does not count as shown.
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
    }

    /** Scrolling stops at the last row: the next page follows two seconds later. */
    private static void scrollToEnd(PicksFragment picks) {
        PicksScrollListener scroll = new PicksScrollListener(picks);
        // Pretends the last adapter row is on screen, so the listener sees the list scrolled to
        // its end.
        picks.lastVisiblePosition = picks.adapter.getItemCount() - 1;
        // 0 is RecyclerView's idle scroll state. The three seconds idled next cover the two-second
        // delay before the next page.
        scroll.onScrollStateChanged(picks.recyclerView, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    @Test
    public void theServedPicksShowTwelveAtATime() throws InterruptedException {
        StringBuilder list = new StringBuilder("{\"picks\":[");
        // Thirty picks, each pointing its icon at the served /p.png.
        for (int i = 0; i < 30; i++) {
            list.append(i == 0 ? "" : ",").append("{\"pkg_name\":\"com.example.p").append(i)
                    .append("\",\"title\":\"Pick ").append(i).append("\",\"icon\":\"").append(served.url("/p.png")).append("\"}");
        }
        served.page("/picks", 0, 200, null, list.append("]}").toString());
        PicksFragment picks = open(served.url("/picks"), false, false);

        // Twelve items give an adapter count of 13, one row more than the items. Scrolling then
        // adds 12 to reach 24, and the last 6 to reach 30 (adapter 31). A fourth page has nothing
        // left and shows the no-more toast.
        assertEquals(12, picks.items.size());
        assertEquals(13, picks.adapter.getItemCount());
        scrollToEnd(picks);
        assertEquals(24, picks.items.size());
        scrollToEnd(picks);
        assertEquals(30, picks.items.size());
        assertEquals(31, picks.adapter.getItemCount());
        scrollToEnd(picks);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_picks_no_more_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutOffersTheAdModeShowsItsEmptyState() throws InterruptedException {
        // With no address and ad mode on, the list is expected to stay empty and show no_data.
        PicksFragment picks = open(null, true, false);
        assertEquals(0, picks.items.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), message(picks));
    }

    @Test
    public void picksThatLoadWhileTheViewIsAwayShowAndStayShownAfterPagingBack() throws InterruptedException {
        served.page("/picks", 500, 200, null, "{\"picks\":[{\"pkg_name\":\"com.example.p\",\"title\":\"Pick\"}]}");
        PicksFragment picks = open(served.url("/picks"), false, true);
        assertEquals(1, picks.items.size());
        pageAwayAndBack(picks);
        // After a second detach and attach, the recreated view keeps its loading indicator gone.
        assertEquals(View.GONE, picks.getView().findViewById(R.id.picks_loading).getVisibility());
    }

    @Test
    public void afterPagingAwayAndBackTheAdModeListensWithOneReceiver() throws InterruptedException {
        PicksFragment picks = open(null, true, true);
        // The action is built from the package name; exactly one receiver matching it means paging
        // away and back left a single registration.
        Intent update = new Intent(picks.context.getPackageName() + ".UPDATE_FACEBOOK_AD.ACTION");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(update).size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), message(picks));
    }
}
