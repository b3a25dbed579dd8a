/*
 * Robolectric tests, with native graphics so icon pixels can be read, of two theme paths.
 * IconThemeApplyActivity asks about an installed icon pack, and its dialog either sends an
 * apply-theme broadcast naming the pack or sends nothing. ColorThemeConfigActivity stores the
 * colour theme and icon scale in default shared preferences, and the Launcher redraws its app
 * icons from them after a pause and resume.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.cydarel.launcher.theme.ColorThemeConfigActivity;
import com.cydarel.launcher.theme.IconThemeApplyActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** An icon theme applied on request, and the icon colour theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {
    /**
     * Runs settle after every test, whether the test passed or failed.
     */
    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    /**
     * Registers an installed package and starts IconThemeApplyActivity for it, then returns the
     * dialog shown during setup. The label is set through nonLocalizedLabel, which the package
     * manager returns as the label without a resource lookup. The cast assumes the dialog is an
     * AlertDialog; if none was shown, the result is null.
     */
    private static AlertDialog askToApply() {
        PackageInfo pack = new PackageInfo();
        pack.packageName = "com.example.icons";
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        pack.applicationInfo.nonLocalizedLabel = "Glass Icons";
        shadowOf(context().getPackageManager()).installPackage(pack);
        // The extra key must be the one the activity reads for the pack's package name.
        Intent intent = new Intent(context(), IconThemeApplyActivity.class).putExtra("com.cydarel.theme.EXTRA_PKG", pack.packageName);
        Robolectric.buildActivity(IconThemeApplyActivity.class, intent).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Keeps, in the order sent, each broadcast recorded on the application that has the
     * apply-theme action; an empty list means nothing was applied.
     */
    private static List<Intent> applyBroadcasts() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.cydarel.ACTION_APPLY_THEME".equals(i.getAction())).toList();
    }

    @Test
    public void anIconThemeIsAppliedOnceConfirmed() {
        AlertDialog dialog = askToApply();
        assertEquals("Use the icons and wallpaper of Glass Icons?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work may be posted, so the main looper is idled before the broadcasts are
        // read; get(0) throws if none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent applied = applyBroadcasts().get(0);
        assertEquals("com.example.icons", applied.getStringExtra("EXTRA_THEME_PKG"));
        assertEquals("Glass Icons", applied.getStringExtra("EXTRA_THEME_NAME"));
    }

    @Test
    public void cancelLeavesTheThemeAsItIs() {
        AlertDialog dialog = askToApply();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(applyBroadcasts().isEmpty());
    }

    @Test
    public void theSavedColourThemeShowsOnTheLaunchersIcons() throws Exception {
        // Mail is installed before the launcher starts, so the launcher's first load already lists
        // it.
        installApp("com.example.mail", "Mail");
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        settle();
        ColorThemeConfigActivity config = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().get();
        ((ListPreference) config.findPreference("pref_color_theme_below")).setValue("circle");
        // The colour goes straight into shared preferences, and commit stores it before item2 is
        // clicked.
        PreferenceManager.getDefaultSharedPreferences(config).edit().putInt("pref_color_theme_color", 0xffff0000).commit();
        config.findViewById(R.id.item2).performClick();
        assertTrue(config.isFinishing());
        assertEquals("circle", PreferenceManager.getDefaultSharedPreferences(config).getString("pref_color_theme_below", null));

        // The pause and resume are what make the launcher pick up the saved theme; settle lets the
        // icons rebuild before they are read.
        home.pause().resume();
        settle();
        Bitmap icon = null;
        // If no app is titled Mail, icon stays null and the pixel read throws.
        for (AppInfo app : home.get().allApps) {
            if ("Mail".equals(app.title)) {
                icon = app.iconBitmap;
            }
        }
        // The icon at 85 % on the theme's red circle: red shows at the circle's top.
        assertEquals(0xffff0000, icon.getPixel(icon.getWidth() / 2, 2));
    }

    @Test
    public void theIconScaleIsPickedFrom60To100Percent() {
        ColorThemeConfigActivity config = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().get();
        Preference scale = config.findPreference("pref_color_app_icon_scale");
        assertEquals("85%", scale.getSummary().toString());
        // The listener is called directly instead of clicking the row; it is expected to open the
        // seek-bar dialog.
        scale.getOnPreferenceClickListener().onPreferenceClick(scale);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 30 is expected to read as 75%, so the bar's progress is not the percent itself.
        assertEquals("75%", scale.getSummary().toString());
        // Leaving the screen keeps the confirmed scale.
        config.onBackPressed();
        // With 0 as the default, a scale that was never stored fails this check.
        assertEquals(0.75f, PreferenceManager.getDefaultSharedPreferences(config).getFloat("pref_color_app_icon_scale", 0), 0.001f);
    }
}
