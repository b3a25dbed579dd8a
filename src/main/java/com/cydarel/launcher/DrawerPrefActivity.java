/*
 * Builds the app drawer settings screen from an XML preference resource, then finds each
 * preference by key and attaches a listener object that holds this activity, so later clicks and
 * changes call back into it. onCreate must finish first: it closes the screen when no dynamic grid
 * exists, reads the device profile whose portrait and landscape columns and rows feed both the
 * grid summaries and the static grid-size dialog builders, and reads the workspace height that
 * start puts on the intent. The static dialog helpers keep the shown dialog in the shared dialog
 * field. onActivityResult saves hidden apps, rebroadcasts added folders or changes the sort value,
 * depending on the request code.
 */
package com.cydarel.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.colorpicker.ColorPickerPreference;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.setting.sub.IconListPreference;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.DrawerLayoutStyle;

/**
 * App Drawer Pref
 */

public class DrawerPrefActivity extends PreferenceActivity {

    /**
     * Set once in onCreate from AppUtils.hasPremiumKey; when false the folder and group
     * preferences get the pro-version layout, and when true the transition effect preference is
     * enabled unless the transition is locked.
     */
    private boolean isPremium = false;
    /**
     * theme color
     */
    IconListPreference colorTypePref;
    /**
     * icon background
     */
    Preference iconBgPref = null;

    /**
     * Filled from the dynamic grid in onCreate and read by the grid summaries and by both
     * grid-size dialogs as their starting picker values, so those dialogs depend on onCreate
     * having completed.
     */
    DeviceProfile deviceProfile = null;
    private Preference unusedPref = null;
    private Preference unusedOtherPref = null;
    /**
     * grid size portrait
     */
    Preference gridSizePref = null;
    /**
     * grid size landscape
     */
    Preference landscapeGridSizePref = null;

    IconListPreference transitionEffectPref = null;
    CheckBoxPreference quickAZBarPref = null;
    /**
     * folders and hidden apps
     */
    private Preference foldersPref = null;
    private Preference groupPref = null;
    /**
     * sort
     */
    private IconListPreference appsSortPref;
    IconListPreference transitionAnimationPref = null;
    ColorPickerPreference unusedColorPref = null;
    /**
     * 드로워 icon layout
     */
    private Preference iconLayoutPref = null;
    private ColorPickerPreference cardColorPref = null;
    CheckBoxPreference showPagesAsCards;
    /**
     * Copied from the "extra_workspace_height" extra that start adds; it stays 0 when the intent
     * has no extras.
     */
    int workspaceHeight = 0;
    /**
     * Only request 301 in onActivityResult sets this, to 3; the A-Z bar is enabled only when it
     * equals 0, and its string form becomes the new sort value.
     */
    int resultValue = -1;
    /**
     * Holds whichever dialog the static builders showed last, so the listeners and callbacks can
     * reach it through the activity.
     */
    MaterialDialog dialog;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        LauncherSetting.setDefaultStyle(false);
        addPreferencesFromResource(R.xml.apps_customize_pref);
        LauncherSetting.setDefaultStyle(true);

        // DensityUtil
        DensityUtils density = LauncherAppState.getInstance().getDynamicGrid();
        // Without the dynamic grid there is no device profile for the summaries and dialogs, so
        // the screen closes before any preference is wired.
        if (density == null) {
            finish();
            return;
        }

        isPremium = AppUtils.hasPremiumKey(this, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY");
        deviceProfile = density.getDeviceProfile();

        // cols
        gridSizePref = findPreference("pref_drawer_grid_size");
        if (gridSizePref != null) {
            gridSizePref.setOnPreferenceClickListener(new GridSizePortraitListener(DrawerPrefActivity.this));
        }

        landscapeGridSizePref = findPreference("pref_drawer_landscape_grid_size");
        if (landscapeGridSizePref != null) {
            landscapeGridSizePref.setOnPreferenceClickListener(new GridSizeLandscapeListener(DrawerPrefActivity.this));
        }

        colorTypePref = (IconListPreference) findPreference("pref_drawer_color_type");
        ColorPreferenceHandler handler = new ColorPreferenceHandler();
        handler.setListener(new ColorTypeChangeListener(DrawerPrefActivity.this));
        colorTypePref.setOnPreferenceChangeListener(handler);
        // Feeds the stored color type, or "light" when nothing is stored, to the handler set just
        // above so the screen reflects the current value at startup; it must follow
        // setOnPreferenceChangeListener or no listener runs.
        DrawerPrefActivity.notifyPreferenceChange(colorTypePref, "light");

        // transtition
        transitionEffectPref = (IconListPreference) findPreference("pref_drawer_transition_effect");
        quickAZBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        if (quickAZBarPref != null) {
            quickAZBarPref.setOnPreferenceChangeListener(new QuickAZBarChangeListener(
                    DrawerPrefActivity.this));
        }

        final Preference appSuggestionsPref = findPreference("pref_drawer_enable_app_suggestions");
        if (appSuggestionsPref != null) {
            appSuggestionsPref.setOnPreferenceChangeListener(new AppSuggestionsChangeListener(
                    DrawerPrefActivity.this));
        }
        final Preference newlyInstalledPref = findPreference("pref_drawer_enable_newly_installed_app");
        if (newlyInstalledPref != null) {
            newlyInstalledPref.setOnPreferenceChangeListener(new NewlyInstalledChangeListener(
                    DrawerPrefActivity.this));
        }
        // 排序方式
        appsSortPref = (IconListPreference) findPreference("pref_apps_sort_new_second");
        if (appsSortPref != null) {
            appsSortPref.setOnPreferenceChangeListener(new AppsSortChangeListener(
                    DrawerPrefActivity.this));
        }

        // folders&hiddens apps
        foldersPref = findPreference("pref_drawer_folders");
        if (foldersPref != null) {
            foldersPref.setOnPreferenceClickListener(new FoldersClickListener(DrawerPrefActivity.this));
        }

        Preference hiddenAppsPref = findPreference("pref_hide_apps");
        if (hiddenAppsPref != null) {
            hiddenAppsPref.setOnPreferenceClickListener(new HideAppsClickListener(DrawerPrefActivity.this));
        }

        // icon background transparency
        iconBgPref = findPreference("pref_iconbg_transparent");
        if (iconBgPref != null) {
            // Stored opacity is turned into a transparency percentage with integer division:
            // opacity 255 shows "0%", opacity 0 shows "100%", and opacity 128 gives (255 - 128) *
            // 100 / 255 = 12700 / 255 = "49%".
            iconBgPref.setSummary((255 - SettingsPrefs.getIconBgOpacity(DrawerPrefActivity.this)) * 100 / 255 + "%");
            iconBgPref.setOnPreferenceClickListener(new IconBgClickListener(
                    DrawerPrefActivity.this));
        }

        // Slide orientation
        IconListPreference slideOrientationPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (slideOrientationPref != null) {
            // The summary is derived from the stored slide orientation so it matches the current
            // setting before any change is made.
            slideOrientationPref.setSummary(DrawerLayoutStyle.getSummary(DrawerPrefActivity.this, SettingsPrefs.getSlideOrientation(DrawerPrefActivity.this)));

            slideOrientationPref.setOnPreferenceChangeListener(new SlideOrientationChangeListener(
                    DrawerPrefActivity.this));
        }

        // Screen Card Color
        cardColorPref = (ColorPickerPreference) findPreference("pref_drawer_card_color");
        if (cardColorPref != null) {
            String screenTransitionEffect = SettingsPrefs.getTransitionEffect(DrawerPrefActivity.this);
            // The card color can be picked only when the stored transition effect is not exactly
            // "Zoom"; a null effect counts as different, since TextUtils.equals accepts null.
            if (TextUtils.equals(screenTransitionEffect, "Zoom")) {
                cardColorPref.setEnabled(false);
            } else {
                cardColorPref.setEnabled(true);
            }
        }

        // Transition Animation
        transitionAnimationPref = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (transitionAnimationPref != null) {
            transitionAnimationPref
                    .setOnPreferenceChangeListener(new TransitionAnimationChangeListener(
                            DrawerPrefActivity.this));
        }

        showPagesAsCards = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
        if (showPagesAsCards != null) {
            showPagesAsCards.setOnPreferenceClickListener(new ShowPagesAsCardsClickListener(
                    DrawerPrefActivity.this));
        }

        groupPref = findPreference("pref_drawer_group");
        if (groupPref != null) {
            groupPref.setOnPreferenceClickListener(new GroupClickListener(DrawerPrefActivity.this));
        }

        iconLayoutPref = findPreference("pref_drawer_icon_layout");
        if (iconLayoutPref != null) {
            iconLayoutPref.setOnPreferenceClickListener(new IconLayoutClickListener(
                    DrawerPrefActivity.this));
        }

        // Non-premium users see folders and groups with the pro-version layout, applied through
        // LauncherSetting.applyLayout; premium users instead get the transition effect enabled or
        // disabled by isTransitionLocked.
        if (!isPremium) {
            // Folder
            if (foldersPref != null) {
                foldersPref.setLayoutResource(R.layout.preferences_pro_version);
                LauncherSetting.applyLayout(DrawerPrefActivity.this, foldersPref);
            }

            // group and hide
            if (groupPref != null) {
                groupPref.setLayoutResource(R.layout.preferences_pro_version);
                LauncherSetting.applyLayout(DrawerPrefActivity.this, groupPref);
            }
        } else {
            if (transitionEffectPref != null) {
                transitionEffectPref.setEnabled(!SettingsPrefs.isTransitionLocked(DrawerPrefActivity.this));
            }

        }

        if (quickAZBarPref != null) {
            // The A-Z bar is enabled here whatever the premium state; request 301 in
            // onActivityResult can turn it off again.
            quickAZBarPref.setEnabled(true);
        }

        if (gridSizePref != null) {
            // Shown as columns then rows, so a profile with 5 columns and 6 rows reads "5 x 6";
            // the landscape summary below follows the same pattern.
            gridSizePref.setSummary(deviceProfile.portraitColumns + " x " + deviceProfile.portraitRows);
        }

        if (landscapeGridSizePref != null) {
            landscapeGridSizePref.setSummary(deviceProfile.landscapeColumns + " x " + deviceProfile.landscapeRows);
        }

        if (foldersPref != null) {
            foldersPref.setSummary(R.string.pref_drawer_folders_summary);
        }

        // Enables the home/up arrow, which onOptionsItemSelected turns into finish.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent, matching the field's starting
                // value.
                workspaceHeight = bundle.getInt("extra_workspace_height");
            }
        }
    }

    /**
     * Replays a preference's stored string to its own change listener, reading from the default
     * shared preferences when the preference has none, and using defaultString when nothing is
     * stored under its key. The listener's boolean result is ignored, so it cannot veto anything
     * here.
     */
    private static void notifyPreferenceChange(Preference pref, String defaultString) {
        SharedPreferences prefs = pref.getSharedPreferences();

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(pref.getContext());
        }

        Object currentString = prefs.getString(pref.getKey(), defaultString);

        Preference.OnPreferenceChangeListener listener = pref.getOnPreferenceChangeListener();
        if (listener != null) {
            listener.onPreferenceChange(pref, currentString);
        }
    }

    /**
     * Saves value synchronously with commit before notifying, so notifyPreferenceChange reads the
     * new value back instead of falling back to the default it is given.
     */
    public static void setStoredValue(Preference preference, String value) {
        SharedPreferences.Editor editor = preference.getEditor();

        if (editor == null) {
            editor = PreferenceManager.getDefaultSharedPreferences(
                    preference.getContext()).edit();
        }
        editor.putString(preference.getKey(), value).commit();
        notifyPreferenceChange(preference, value);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The home/up arrow closes this screen; every other item goes to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    // Portrait grid size dialog: columns and rows pickers
    static void showPortraitGridSizeDialog(DrawerPrefActivity activity, Activity context) {
        // Uses a shared picker layout: columns range from 2 to 10 and rows from 2 to 20, both
        // starting at the profile's portrait values, and the positive-button callback receives
        // both pickers so it can read the chosen values.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        View view = context.getLayoutInflater().inflate(2130968897, null);
        NumberPicker columnsPicker = (NumberPicker) view.findViewById(2131559343);
        columnsPicker.setMaxValue(10);
        columnsPicker.setMinValue(2);
        columnsPicker.setValue(activity.deviceProfile.portraitColumns);
        ((TextView) view.findViewById(2131559342)).setText(2131624266);
        NumberPicker rowsPicker = (NumberPicker) view.findViewById(2131559345);
        rowsPicker.setMaxValue(20);
        rowsPicker.setMinValue(2);
        rowsPicker.setValue(activity.deviceProfile.portraitRows);
        ((TextView) view.findViewById(2131559344)).setText(2131624267);
        activity.dialog = builder.title(2131624071).customView(view).negativeText(2131624261).positiveText(2131624262)
                .callback(new PortraitGridSizeDialogCallback(activity, columnsPicker, rowsPicker, context)).show();
    }

    // Landscape grid size dialog: columns and rows pickers
    static void showLandscapeGridSizeDialog(DrawerPrefActivity activity, Activity context) {
        // Same layout, ranges and buttons as the portrait dialog; only the title, the starting
        // landscape values and the callback class differ.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        View view = context.getLayoutInflater().inflate(2130968897, null);
        NumberPicker columnsPicker = (NumberPicker) view.findViewById(2131559343);
        columnsPicker.setMaxValue(10);
        columnsPicker.setMinValue(2);
        columnsPicker.setValue(activity.deviceProfile.landscapeColumns);
        ((TextView) view.findViewById(2131559342)).setText(2131624266);
        NumberPicker rowsPicker = (NumberPicker) view.findViewById(2131559345);
        rowsPicker.setMaxValue(20);
        rowsPicker.setMinValue(2);
        rowsPicker.setValue(activity.deviceProfile.landscapeRows);
        ((TextView) view.findViewById(2131559344)).setText(2131624267);
        activity.dialog = builder.title(2131624072).customView(view).negativeText(2131624261).positiveText(2131624262)
                .callback(new LandscapeGridSizeDialogCallback(activity, columnsPicker, rowsPicker, context)).show();
    }

    // Icon background transparency dialog, shown as a percentage
    static void showIconBgTransparencyDialog(DrawerPrefActivity activity, Activity context) {
        // The seek bar runs from 0 to 255 and holds 255 minus the stored opacity, so moving right
        // means more transparent; the label shows progress * 100 / 255, e.g. progress 51 gives
        // "20%". The seek bar listener gets the label, and the dialog callback gets the seek bar.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        View view = context.getLayoutInflater().inflate(2130968823, null);
        SeekBar seekBar = (SeekBar) view.findViewById(2131559094);
        TextView percentView = (TextView) view.findViewById(2131559093);
        seekBar.setMax(255);
        seekBar.setProgress(255 - SettingsPrefs.getIconBgOpacity(context));
        percentView.setText(seekBar.getProgress() * 100 / 255 + "%");
        seekBar.setOnSeekBarChangeListener(new IconBgSeekBarListener(activity, percentView));
        activity.dialog = builder.title(2131624098).customView(view).negativeText(2131624261).positiveText(2131624262)
                .callback(new IconBgDialogCallback(activity, context, seekBar)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results with no intent are dropped for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // 选择隐藏应用
        if (requestCode == ChoseAppsActivity.REQUEST_HIDE_APPS) {
            // Hidden app names are joined with a ";" after each one, so ["a", "b"] is stored as
            // "a;b;" and an empty list as an empty string.
            StringBuffer buffer = new StringBuffer();

            ArrayList<String> array = null;
            if (data != null) {
                array = data.getStringArrayListExtra("intent_key_apps");
                for (String element : array) {
                    buffer.append(element);
                    buffer.append(";");
                }
            }
            // An exception from saving is printed and swallowed, so the other request-code checks
            // below still run.
            try {
                SettingsPrefs.setHiddenApps(DrawerPrefActivity.this, buffer.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // 添加文件夹
        if (requestCode == 34) {
            if (data != null) {
                ArrayList<Parcelable> array = data
                        .getParcelableArrayListExtra("intent_key_apps");
                // The result intent itself is rebroadcast with the add-folder action, keeping its
                // "intent_key_apps" extra, but only when at least one app came back;
                // SettingsPrefs.onFolderAdded runs either way.
                if (array.size() > 0) {
                    data.setAction("com.cydarel.ACTION_DRAWER_ADD_FOLDER_EVENT");
                    sendBroadcast(data);
                }
            }

            SettingsPrefs.onFolderAdded(DrawerPrefActivity.this);
        }

        // Request 301 fixes resultValue at 3, so the A-Z bar is disabled (it is enabled only for
        // 0) and the sort preference is set to "3".
        if (requestCode == 301) {
            resultValue = 3;

            quickAZBarPref.setEnabled(resultValue == 0);

            appsSortPref.setValue(resultValue + "");
        }
    }

    /**
     * Opens this screen from any context; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * it. The workspace height is measured only when the context is a Launcher with a workspace,
     * and 0 is sent otherwise.
     */
    public static void start(Context context) {
        int workspaceHeight = 0;
        if (context instanceof Launcher) {
            Launcher launcher = (Launcher) context;
            if (launcher.workspace != null) {
                workspaceHeight = launcher.workspace.getWorkspaceHeight();
            }
        }
        Intent intent = new Intent(context, DrawerPrefActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_workspace_height", workspaceHeight);
        context.startActivity(intent);
    }
}
