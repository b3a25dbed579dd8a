package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.items;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.cydarel.AdSingletons;
import com.cydarel.ad.FbAdManager;
import com.cydarel.standin.StandInServer;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tests the launcher's ad and offer shortcuts on the first desktop page. It covers an ad click
 * clearing the daily red point, notifyWorkspaceCells marking theme or picks shortcuts with the red
 * point, and an offer broadcast that renames a shortcut, replaces its icon and saves the new
 * title. Each test writes its shortcuts into LauncherProvider with plain blue icons before the
 * launcher starts. A non-blue top-right pixel can therefore only come from the launcher's own
 * drawing. Native graphics mode makes the pixel reads reflect what was really drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdIconsTest {
    private Launcher launcher;

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    /** Blue shortcuts with the titles and intents, from the first cell on, then the launcher. */
    private void start(String[] titles, Intent... intents) throws Exception {
        // Titles and intents are paired by index: entry i goes to cell (i, 0) of screen 0, so
        // there must be at least as many intents as titles. The rows are inserted before
        // startLauncher, so the launcher's first load binds them as shortcuts.
        AdSingletons.reset();
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.BLUE);
        for (int i = 0; i < titles.length; i++) {
            ContentValues values = new ContentValues();
            values.put(LauncherProvider.ITEM_TYPE, ItemInfo.ITEM_TYPE_SHORTCUT);
            values.put(LauncherProvider.CONTAINER, ItemInfo.CONTAINER_DESKTOP);
            values.put(LauncherProvider.SCREEN, 0);
            values.put(LauncherProvider.CELLX, i);
            values.put(LauncherProvider.CELLY, 0);
            values.put(LauncherProvider.TITLE, titles[i]);
            values.put(LauncherProvider.INTENT, intents[i].toUri(0));
            values.put(LauncherProvider.ICON, ItemInfo.toByteArray(icon));
            context().getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        }
        launcher = startLauncher();
    }

    private BubbleTextView find(String title) {
        // Matching is on the shown text, so after a rename the new title has to be searched for.
        // It fails with the title as the message when no shortcut shows it.
        for (View view : items(launcher.workspace.getScreenWithId(0))) {
            if (title.equals(((BubbleTextView) view).getText().toString())) {
                return (BubbleTextView) view;
            }
        }
        throw new AssertionError(title);
    }

    private static int topRight(BubbleTextView view) {
        // The top icon of the text view is the shortcut's bitmap. The pixel read sits near its
        // top-right corner, where the red point is drawn.
        Bitmap icon = ((FastBitmapDrawable) view.getCompoundDrawables()[1]).getBitmap();
        // Both coordinates come from the width. For a width of 48, for example, it reads x 45 and
        // y 3.
        return icon.getPixel(icon.getWidth() * 15 / 16, icon.getWidth() / 16);
    }

    @Test
    public void aClickOnTheAdClearsTheDailyRedPoint() throws Exception {
        start(new String[]{"Sponsored"}, new Intent(Launcher.ACTION_FB_AD));
        BubbleTextView ad = find("Sponsored");
        ShortcutInfo info = (ShortcutInfo) ad.getTag();
        // No ad fills, so the shortcut keeps its icon and title.
        launcher.refreshCellLayouts();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sponsored", ad.getText().toString());
        // The red point is added by hand, as the daily one would be, so the test can see the click
        // remove it.
        info.setIcon(IconUtils.addRedPoint(launcher, info.loadIcon(launcher.iconCache)));
        ad.applyFromShortcutInfo(info, launcher.iconCache);

        new FbWorkspaceAdListener(launcher, ad).onAdClicked();
        shadowOf(Looper.getMainLooper()).idle();

        // After the click the corner is blue again, and the daily red-point flag is off.
        assertEquals(Color.BLUE, topRight(ad));
        assertFalse(FbAdManager.shouldShowRedPoint(launcher));
    }

    @Test
    public void markedThemeOrPicksShortcutsGetTheRedPoint() throws Exception {
        start(new String[]{"Themes", "Picks"},
                new Intent().setComponent(new ComponentName(context(), "com.cydarel.launcher.theme.store.LOStoreTabHostActivity")),
                new Intent().setComponent(new ComponentName(context(), "com.cydarel.ad.AdAppRecommendActivity")));

        // Marking THEME affects only the theme store shortcut. Unmarking THEME and marking APPS
        // moves the point to the picks shortcut and clears it from the themes one.
        launcher.notifyWorkspaceCells(true, "THEME");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, topRight(find("Themes")));
        assertEquals(Color.BLUE, topRight(find("Picks")));

        launcher.notifyWorkspaceCells(false, "THEME");
        launcher.notifyWorkspaceCells(true, "APPS");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, topRight(find("Themes")));
        assertEquals(Color.RED, topRight(find("Picks")));
    }

    @Test
    public void anOfferIconBroadcastRenamesTheShortcutAndSavesIt() throws Exception {
        start(new String[]{"Offer"}, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/offer")));
        BubbleTextView offer = find("Offer");
        long id = ((ItemInfo) offer.getTag()).id;
        StandInServer.start();
        try {
            LauncherTestSupport.broadcast(new Intent("com.cydarel.UPDATE_DESKTOP_ICON").putExtra("_id", (int) id)
                    .putExtra("appname", "Forest").putExtra("pkgname", "com.example.forest").putExtra("tracklink", "t")
                    .putExtra("icon", "http://themes.cdn.example/theme/preview/forest.png").putExtra("intent_str", "kkm_ad_second"));
            // The clock moves on too, for the loader's batching.
            LauncherTestSupport.waitFor(() -> "Forest".equals(offer.getText().toString()));
        } finally {
            StandInServer.stop();
        }
        assertEquals("Forest", offer.getText().toString());
        // A corner that is no longer blue shows that the downloaded icon replaced the blue one.
        assertNotEquals(Color.BLUE, topRight(offer));
        // The new title must be saved in the shortcut's provider row, not only shown.
        try (Cursor row = context().getContentResolver().query(LauncherProvider.CONTENT_URI, new String[]{"title"},
                "_id = ?", new String[]{String.valueOf(id)}, null)) {
            row.moveToFirst();
            assertEquals("Forest", row.getString(0));
        }
        // The offer must also be recorded in the default shared preferences, under the key passed
        // as intent_str.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context()).getString("kkm_ad_second", "").contains("Forest"));
    }
}
