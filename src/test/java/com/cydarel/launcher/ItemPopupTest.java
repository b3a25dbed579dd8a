/*
 * Tests the popup that opens when a desktop item is long-pressed and released in place. Each test
 * saves one app or widget row to the launcher's provider, starts the launcher, and then picks an
 * action with popupAction. popupAction finds the entry by its label text in the newest AlertDialog
 * and clicks it. The test then checks the next started activity intent, the provider row read back
 * by saved, or the live cell layout. start() sets the shared launcher and page fields, so it must
 * run before popupAction or any read of page.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.saveItem;
import static com.cydarel.launcher.LauncherTestSupport.saveWidget;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.lowidget.freestyle.FreeStyleSettingActivity;
import com.cydarel.vote.ImproveVoteActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ItemPopupTest {
    /**
     * Set by start(); popupAction and the tests read the activity's drag layer, texts and started
     * intents from it.
     */
    private Launcher launcher;
    /**
     * The workspace screen with id 0, where the saved items are placed and looked up by cell.
     */
    private CellLayout page;

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    private void start() throws InterruptedException {
        launcher = startLauncher();
        page = launcher.workspace.getScreenWithId(0);
    }

    /** Long-presses the item at the cell and lets go where it was: the popup, its action tapped. */
    private void popupAction(int x, int y, int label) {
        View item = page.getChildAt(x, y);
        assertTrue(item.performLongClick());
        Rect rect = new Rect();
        // The touch is dispatched to the drag layer, so the item's bounds are taken in the drag
        // layer's coordinates.
        launcher.getDragLayer().getDescendantRectRelativeToSelf(item, rect);
        long now = SystemClock.uptimeMillis();
        // The release lands 10 px inside the item's top-left corner, so it falls on the item
        // itself.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rect.left + 10, rect.top + 10, 0));
        // Runs the work posted to the main looper so the popup is showing before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        CharSequence[] items = shadowOf(popup).getItems();
        // Finds the entry by the label's text; indexOf gives -1 when the label is absent, and the
        // next assertion then prints the label with the whole entry list.
        int which = Arrays.asList(items).indexOf(launcher.getText(label));
        assertTrue(launcher.getString(label) + " in " + Arrays.toString(items), which >= 0);
        shadowOf(popup).clickOnItem(which);
        // Runs the action's posted work before the caller makes its checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long app(String pkg) throws InterruptedException {
        ComponentName mail = installApp(pkg, "Mail");
        // The tests then find this item at cell (1, 1) of screen 0, and the returned row id lets
        // them query that row.
        long id = saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 1, 1, null, mail);
        // The row is saved before the launcher starts so that it is present when the launcher
        // loads the desktop.
        start();
        return id;
    }

    private void widget(int viewId, int widgetId) throws InterruptedException {
        // The tests press this widget at cell (0, 1), and the resize test expects a horizontal
        // span of 3 after one widening.
        saveWidget(viewId, widgetId, 2);
        start();
    }

    private static String saved(String column, String selection) {
        // Try-with-resources closes the cursor on both return paths; the selection is raw SQL
        // built by the caller.
        try (Cursor c = context().getContentResolver().query(LauncherProvider.CONTENT_URI, null, selection, null, null)) {
            // Reads only the first matching row and returns null when none matches;
            // getColumnIndexOrThrow throws if the column name is not in the result.
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        }
    }

    @Test
    public void appInfoOpensTheDetailsOfTheApp() throws InterruptedException {
        app("com.example.mail");
        popupAction(1, 1, R.string.item_action_app_info);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next started activity.
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.mail", details.getDataString());
    }

    @Test
    public void removeTakesTheItemOffTheDesktopAndTheDatabase() throws InterruptedException {
        long id = app("com.example.mail");
        popupAction(1, 1, R.string.item_action_remove);
        assertNull(page.getChildAt(1, 1));
        // A null result means no row with this id remains in the provider.
        assertNull(saved(LauncherProvider.ITEM_TYPE, "_id=" + id));
    }

    @Test
    public void uninstallingTheLauncherAsksForTheVote() throws InterruptedException {
        app("com.s.launcher");
        popupAction(1, 1, R.string.item_action_uninstall);
        // The vote screen opens over the system's uninstall screen.
        assertEquals(ImproveVoteActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // This is the second intent in the queue, so the vote activity must be started before the
        // delete request.
        Intent delete = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.s.launcher", delete.getDataString());
    }

    @Test
    public void shareSendsTheAppsNameAndPackage() throws InterruptedException {
        app("com.example.mail");
        popupAction(1, 1, R.string.item_action_share);
        // The started intent carries the send intent in EXTRA_INTENT, the shape
        // Intent.createChooser produces, so the test unwraps it first.
        Intent send = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.example.mail"));
    }

    @Test
    public void gesturesPopupBindsThePinchToTheApp() throws InterruptedException {
        app("com.example.mail");
        popupAction(1, 1, R.string.item_action_gestures);
        // Clicks entry 3 of the gestures dialog that the popup action opened; the checks below
        // need that entry to bind the app.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        // Runs the bound gesture directly, which should start the app's Main activity.
        launcher.runGestureAction(5);
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        // The binding is stored as a string in the pinch-in setting that starts with "#Intent".
        assertTrue(SettingsPrefs.getPinchInAction(launcher).startsWith("#Intent"));
    }

    @Test
    public void resizeMakesTheWidgetWiderWhereThereIsRoom() throws InterruptedException {
        widget(8089, -1);
        popupAction(0, 1, R.string.item_action_resize);
        launcher.getDragLayer().findViewById(R.id.resize_wider).performClick();
        // The span is read back from the provider as text, so "3" confirms the database row was
        // updated.
        assertEquals("3", saved(LauncherProvider.SPANX, "appWidgetProvider='8089'"));
        // The live view must also be widened, so its layout params are checked as well as the row.
        assertEquals(3, ((CellLayout.LayoutParams) page.getChildAt(0, 1).getLayoutParams()).cellHSpan);
    }

    @Test
    public void freeStyleSettingsOpenForThatWidget() throws InterruptedException {
        widget(8091, 42);
        popupAction(0, 1, R.string.item_action_settings);
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FreeStyleSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The default of -1 makes a missing extra fail; 42 is the widget id given to saveWidget.
        assertEquals(42, settings.getIntExtra("extra_widget_id", -1));
    }
}
