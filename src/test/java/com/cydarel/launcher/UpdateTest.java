/*
 * Robolectric tests of the update check started from the settings row, the notice the check may
 * post and the info-centre config fetch, all answered by StandInServer. Each test starts the
 * server and runs the started services before its body, then stops the server and settles
 * afterwards. checkFromSettings goes from the settings row's listener to CheckUpdateActivity, runs
 * the services the check started, and idles the main looper so the activity shows the result.
 * Stopping the server inside a test leaves later fetches unanswered, which lets tests tell stored
 * results from fresh ones.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.cydarel.HostServices;
import com.cydarel.launcher.update.CheckUpdateActivity;
import com.cydarel.launcher.update.InfoCenterConfigService;
import com.cydarel.standin.StandInServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update check from the settings row, its notice and the info centre, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Before
    public void startServer() throws Exception {
        // Order matters: the server address is set and the server started before runStarted, so
        // requests from the started services reach it.
        HostServices.pointServerIpHere();
        StandInServer.start();
        // The app's own start fetched the charging config, which names the server.
        HostServices.runStarted();
    }

    @After
    public void stopServer() throws InterruptedException {
        // The server is stopped before settle runs.
        StandInServer.stop();
        settle();
    }

    /** Taps the settings' update row; the check's services run. */
    private static CheckUpdateActivity checkFromSettings() throws Exception {
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        // A null preference is passed, so the listener must not read its argument.
        new CheckUpdateClickListener(settings).onPreferenceClick(null);
        CheckUpdateActivity check = Robolectric.buildActivity(CheckUpdateActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Runs the services the check started, then idles the main looper so their answer reaches
        // the activity before it is read.
        HostServices.runStarted();
        shadowOf(Looper.getMainLooper()).idle();
        return check;
    }

    private static String text(CheckUpdateActivity check, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) check.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionShowsItsLogAndLinks() throws Exception {
        CheckUpdateActivity check = checkFromSettings();
        assertEquals("Version 1.1\nFaster drawer, new themes", text(check, R.id.content).trim());
        // Close is hidden when an update is offered, leaving only the market and update buttons.
        assertEquals(View.GONE, check.findViewById(R.id.close).getVisibility());
        assertEquals("Get from the web", text(check, R.id.market));
        assertEquals("Update", text(check, R.id.updateNow));
        check.findViewById(R.id.updateNow).performClick();
        assertEquals("market://details?id=com.cydarel", shadowOf(check).getNextStartedActivity().getDataString());
        assertTrue(check.isFinishing());

        // The row shows the stored log next time, without asking the server.
        StandInServer.stop();
        check = checkFromSettings();
        assertEquals("Version 1.1\nFaster drawer, new themes", text(check, R.id.content).trim());
        check.findViewById(R.id.updateNow).performClick();
        // From the stored log, the update link uses the app's own package name, not the one the
        // server sent.
        assertEquals("market://details?id=" + context().getPackageName(),
                shadowOf(check).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSameVersionIsUpToDate() throws Exception {
        // Raises the installed version code, so the served version is not newer and no log should
        // be stored.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionCode = 2;
        CheckUpdateActivity check = checkFromSettings();
        assertEquals("You have the latest version.", text(check, R.id.content));
        assertEquals(View.GONE, check.findViewById(R.id.updateNow).getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context()).contains("pref_update_log"));
    }

    @Test
    public void withoutAnAnswerTheCheckSaysSo() throws Exception {
        // Stopped before the check, so the request gets no answer and the failure text is shown.
        StandInServer.stop();
        CheckUpdateActivity check = checkFromSettings();
        assertEquals("Update check", text(check, R.id.title));
        assertEquals("The latest version could not be checked. Try again later.", text(check, R.id.content));
        check.findViewById(R.id.close).performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void aServedNoticeShowsOnceAsItsDialog() throws Exception {
        checkFromSettings();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New themes", shadowOf(notice).getContentTitle().toString());
        // The premium branch answers from what is installed: no key, no premium.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("pref_prime_user", true));
        // The notice's PendingIntent is opened by its saved intent, the same one a tap would
        // deliver.
        Intent tapped = shadowOf(notice.contentIntent).getSavedIntent();
        CheckUpdateActivity dialog = Robolectric.buildActivity(CheckUpdateActivity.class, tapped).setup().get();
        assertEquals("Notice", text(dialog, R.id.title));
        assertEquals("Three new themes are in the store.", text(dialog, R.id.content));
        dialog.findViewById(R.id.close).performClick();
        // Closing the notice dialog records one showing.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context()).getInt("notice_show_times", 0));

        manager.cancelAll();
        // After the first notice is cleared, a new check posts nothing, so the same notice is
        // shown only once.
        checkFromSettings();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theHomeScreenFetchesTheInfoCentreMessages() throws Exception {
        try {
            // Before any fetch, no config file exists, so the read must throw
            // FileNotFoundException; fail() runs only if it returns.
            InfoCenterConfigService.readConfigLine();
            fail();
        } catch (FileNotFoundException noConfigYet) {
        }
        startLauncher();
        HostServices.runStarted();
        // The expected line is read from the server's file, relative to the test's working
        // directory.
        String served = new String(Files.readAllBytes(new File(
                "stubs/server/www/127.0.0.1/kklauncher/message_notify/message_config.txt").toPath())).trim();
        assertEquals(served, InfoCenterConfigService.readConfigLine());
        File icon = new File(InfoCenterConfigService.getIconImagePath());
        assertTrue(icon.length() > 0);

        // An earlier fetch that failed left an empty image: the next config fetches it again.
        new FileOutputStream(icon).close();
        // startConfigFetch only starts the fetch; runStarted is what runs it, and the empty image
        // is fetched again.
        InfoCenterConfigService.startConfigFetch(context(), 0);
        HostServices.runStarted();
        assertTrue(icon.length() > 0);
    }
}
