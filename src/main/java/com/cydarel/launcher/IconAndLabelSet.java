/*
 * Settings screen that previews four launcher apps in a one-row grid and lets the user change icon
 * size, label size, color, shadow, visibility and line count. It works for either the desktop or
 * the app drawer, chosen by the isDesktopOrDrawer intent extra. onCreate loads the first four
 * launchable apps, places them as preview icons, and reads the stored preferences for that source
 * into each control. The checkbox and seek bar callbacks update the four previews, write most
 * changes to SettingsPrefs as they happen and mark launcher settings dirty, so nothing is saved
 * when the screen closes.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerDialog;
import com.android.colorpicker.ColorPickerSwatch;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/** Screen for setting icon and label appearance */
public class IconAndLabelSet extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ColorPickerSwatch.OnColorSelectedListener {
    /** Preview icons */
    private BubbleTextView iconOne, iconTwo, iconThree, iconFour;
    /** Icon Loader */
    private IconCache iconCache;
    /** Local Data */
    private ArrayList appInfos;
    public final int maxApps = 20;
    private int defaultPadding = 0;
    private Context appContext;
    private LauncherAppState appState;
    private DeviceProfile deviceProfile;
    private CellLayout workspaceLayout;
    private boolean isLargeScreen = false;
    private String tag = "IconAndLabelSet";
    public int[] iconResIds = {
            R.drawable.icon_launch_generic,
            R.drawable.icon_launch_internet,
            R.drawable.icon_launch_compose,
            R.drawable.icon_launch_facebook,
            R.drawable.icon_launch_media,
            R.drawable.icon_launch_messages,
            R.drawable.icon_launch_chat,
            R.drawable.icon_launch_people,
            R.drawable.icon_launch_email,
            R.drawable.icon_launch_games,
            R.drawable.icon_launch_settings,
            R.drawable.icon_launch_calculator,
            R.drawable.icon_launch_alarm,
            R.drawable.icon_launch_building,
            R.drawable.icon_launch_notes,
            R.drawable.icon_launch_contacts, };
    /** Triggers */
    private CheckBox hideIconsCheck, shadowCheck, singleLineCheck;
    private SeekBar iconSizeSeek, textSizeSeek;
    private RelativeLayout colorPickerRow, singleLineRow, hideIconsRow, wallpaperRow;
    private ImageView colorSwatch;
    private ColorPickerDialog colorPicker;
    private TextView iconSizeValue, textSizeValue, shadowValue;
    private TextView colorLabel, shadowLabel, singleLineLabel, hideIconsLabel;
    private Intent launchIntent;
    private String launchSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.desktop_icons_set_test_layout);

        launchIntent = this.getIntent();
        // Expected to be "isDesktop" or "isDrawer". It picks which set of SettingsPrefs values
        // each control reads and writes, and any other value leaves most controls at their
        // inflated state.
        launchSource = launchIntent.getStringExtra("isDesktopOrDrawer");
        appContext = this.getApplicationContext();
        // Large-screen mode is taken from Launcher.isLocked. It changes the preview height divisor
        // and the seek bar maxima.
        isLargeScreen = Launcher.isLocked;
        // Must exist before loadApps runs, because loadApps appends to this same list rather than
        // building its own.
        appInfos = new ArrayList();
        // Must be set before loadApps, since each AppInfo is built with it.
        iconCache = LauncherAppState.getInstance().getIconCache();
        appState = LauncherAppState.getInstance();
        deviceProfile = appState.getDynamicGrid().getDeviceProfile();

        // Fetch Data
        appInfos = loadApps();

        // Set layout parameters for showing the icons
        workspaceLayout = (CellLayout) findViewById(R.id.workspace_cell_layout);
        // Four columns and one row, giving one cell per preview icon to match the four apps
        // loadApps returns.
        workspaceLayout.setGridSize(4, 1);
        if (launchIntent != null && launchIntent.getExtras() != null) {
            // A missing or zero height keeps the layout's own size. Example: a 1200 px workspace
            // gives a 300 px preview, or 400 px in large-screen mode.
            int workspaceHeight = launchIntent.getExtras().getInt("extra_workspace_height");
            if (workspaceHeight > 0) {
                ViewGroup.LayoutParams layoutParams = workspaceLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (isLargeScreen) {
                    layoutParams.height = workspaceHeight / 3;
                } else {
                    layoutParams.height = workspaceHeight / 4;
                }
                workspaceLayout.setLayoutParams(layoutParams);
            }
        }

        // Each preview is inflated from the same layout, filled from one loaded app and placed in
        // its own column, so indexes 0 to 3 of appInfos are all read.
        iconOne = (BubbleTextView) LayoutInflater.from(appContext).inflate(R.layout.desktop_icons_test_layout, null);
        iconOne.applyFromApplicationInfo((AppInfo) appInfos.get(0), launchSource);
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(0, 0, 1, 1);
        workspaceLayout.addViewToCellLayout(iconOne, 0, 2001, lp, true);

        iconTwo = (BubbleTextView) LayoutInflater.from(appContext).inflate(R.layout.desktop_icons_test_layout, null);
        iconTwo.applyFromApplicationInfo((AppInfo) appInfos.get(1), launchSource);
        CellLayout.LayoutParams lp2 = new CellLayout.LayoutParams(1, 0, 1, 1);
        workspaceLayout.addViewToCellLayout(iconTwo, 0, 2002, lp2, true);

        iconThree = (BubbleTextView) LayoutInflater.from(appContext).inflate(R.layout.desktop_icons_test_layout, null);
        iconThree.applyFromApplicationInfo((AppInfo) appInfos.get(2), launchSource);
        CellLayout.LayoutParams lp3 = new CellLayout.LayoutParams(2, 0, 1, 1);
        workspaceLayout.addViewToCellLayout(iconThree, 0, 2003, lp3, true);

        iconFour = (BubbleTextView) LayoutInflater.from(appContext).inflate(R.layout.desktop_icons_test_layout, null);
        iconFour.applyFromApplicationInfo((AppInfo) appInfos.get(3), launchSource);
        CellLayout.LayoutParams lp4 = new CellLayout.LayoutParams(3, 0, 1, 1);
        workspaceLayout.addViewToCellLayout(iconFour, 0, 2004, lp4, true);

        // enable or disable labels based on the settings
        if (launchSource.equals("isDesktop")) {
            // Desktop labels follow the stored hide flag; drawer previews keep their inflated
            // label visibility.
            if (SettingsPrefs.isDesktopHideLabel(appContext)) {
                iconOne.setTextVisible(false);
                iconTwo.setTextVisible(false);
                iconThree.setTextVisible(false);
                iconFour.setTextVisible(false);
            } else {
                iconOne.setTextVisible(true);
                iconTwo.setTextVisible(true);
                iconThree.setTextVisible(true);
                iconFour.setTextVisible(true);
            }
        }

        // Captured before any padding change, so the padding formula here and in onProgressChanged
        // scales from the inflated default.
        defaultPadding = iconOne.getCompoundDrawablePadding();

        wallpaperRow = (RelativeLayout) findViewById(R.id.wallpaper_row);
        // The preview row sits over the current wallpaper, or over the fixed fallback color when
        // the wallpaper cannot be read.
        wallpaperRow.setBackgroundDrawable(getWallpaperDrawable());
        // Desktop hideIconsCheck
        hideIconsCheck = (CheckBox) findViewById(R.id.desktop_icons_hide_labels_checkbox);
        hideIconsLabel = (TextView) findViewById(R.id.desktop_icons_hide_labels_label);
        hideIconsRow = (RelativeLayout) findViewById(R.id.desktop_icons_hide_labels_row);
        if (launchSource.equals("isDesktop")) {
            // The box reads as "show labels", so it is checked when the stored hide flag is false.
            if (SettingsPrefs.isDesktopHideLabel(appContext)) {
                hideIconsCheck.setChecked(false);
            } else {
                hideIconsCheck.setChecked(true);
            }
        } else if (launchSource.equals("isDrawer")) {
            // Drawer labels cannot be hidden here: the box is forced on and disabled, and its
            // whole row is removed.
            hideIconsCheck.setChecked(true);
            hideIconsCheck.setEnabled(false);
            hideIconsLabel.setTextColor(getResources().getColor(R.color.grey));
            hideIconsLabel.setVisibility(View.GONE);
            hideIconsCheck.setVisibility(View.GONE);
            hideIconsRow.setVisibility(View.GONE);
        }
        // Attached after setChecked, so the initial state does not fire onCheckedChanged and
        // rewrite the preference.
        hideIconsCheck.setOnCheckedChangeListener(this);
        // Icon size
        iconSizeSeek = (SeekBar) findViewById(R.id.desktop_icons_icon_size_seek_bar);
        textSizeSeek = (SeekBar) findViewById(R.id.desktop_icons_text_size_seek_bar);
        // Large screens allow icon size up to 110% (90 + 20) and text size up to 110%.
        if (isLargeScreen) {
            iconSizeSeek.setMax(90);
            textSizeSeek.setMax(110);
        }
        if (launchSource.equals("isDesktop")) {
            // Icon progress is offset by 20, so the bar's 0 means 20%. Example: a stored scale of
            // 0.8 gives progress 60.
            iconSizeSeek
                    .setProgress((int) (SettingsPrefs.getDesktopIconScale(appContext) * 100 - 20));
            // Text size progress is the stored factor in percent, with no offset.
            textSizeSeek.setProgress((int) (SettingsPrefs.getDesktopTextSize(appContext) * 100));
            // Text size cannot be changed while desktop labels are hidden.
            textSizeSeek.setEnabled(!SettingsPrefs.isDesktopHideLabel(appContext));
        } else if (launchSource.equals("isDrawer")) {
            iconSizeSeek
                    .setProgress((int) (SettingsPrefs.getDrawerIconScale(appContext) * 100 - 20));
            textSizeSeek.setProgress((int) (SettingsPrefs.getDrawerTextSize(appContext) * 100));
        }
        // Listeners come after setProgress, so the initial values are neither written back nor
        // marked dirty.
        iconSizeSeek.setOnSeekBarChangeListener(this);
        textSizeSeek.setOnSeekBarChangeListener(this);
        // Value labels
        iconSizeValue = (TextView) findViewById(R.id.desktop_icons_icon_size_value);
        shadowValue = (TextView) findViewById(R.id.desktop_icons_shadows_value);
        textSizeValue = (TextView) findViewById(R.id.desktop_icons_text_size_value);
        if (launchSource.equals("isDesktop")) {
            // Shows the stored factor as a percent, matching progress + 20 for icons and plain
            // progress for text.
            iconSizeValue.setText(""
                    + (int) (SettingsPrefs.getDesktopIconScale(appContext) * 100)
                    + "%");
            textSizeValue.setText(""
                    + (int) (SettingsPrefs.getDesktopTextSize(appContext) * 100)
                    + "%");
            // Greys the shadow value when desktop labels are hidden, matching the disabled shadow
            // checkbox below.
            if (SettingsPrefs.isDesktopHideLabel(appContext)) {
                shadowValue.setTextColor(getResources().getColor(R.color.grey));
            }
        } else if (launchSource.equals("isDrawer")) {
            iconSizeValue.setText(""
                    + (int) (SettingsPrefs.getDrawerIconScale(appContext) * 100)
                    + "%");
            textSizeValue.setText(""
                    + (int) (SettingsPrefs.getDrawerTextSize(appContext) * 100)
                    + "%");
        }
        // Color
        colorPickerRow = (RelativeLayout) findViewById(R.id.desktop_icons_text_color_row);
        colorSwatch = (ImageView) findViewById(R.id.desktop_icons_text_color_swatch);
        colorLabel = (TextView) findViewById(R.id.desktop_icons_text_color_label);
        // This is the only click listener on the screen, which is why onClick does not check the
        // view id.
        colorPickerRow.setOnClickListener(this);
        if (launchSource.equals("isDesktop")) {
            colorSwatch.setBackgroundColor(SettingsPrefs.getDesktopLabelColor(appContext));
            // Label color cannot be changed while desktop labels are hidden.
            colorPickerRow.setEnabled(!SettingsPrefs.isDesktopHideLabel(appContext));
            if (SettingsPrefs.isDesktopHideLabel(appContext)) {
                colorLabel.setTextColor(getResources().getColor(R.color.grey));
            }
        } else if (launchSource.equals("isDrawer")) {
            colorSwatch.setBackgroundColor(SettingsPrefs.getDrawerTextColor(appContext));
        }

        // One shadow value is shared by the desktop and the drawer.
        boolean shadowChecked = SettingsPrefs.isLabelShadowEnabled(
                appContext);
        shadowCheck = (CheckBox) findViewById(R.id.desktop_icons_shadows_checkbox);
        shadowLabel = (TextView) findViewById(R.id.desktop_icons_shadows_label);
        // The listener is registered before setChecked. If the stored value differs from the
        // inflated state, onCheckedChanged runs now, marks settings dirty and writes the same
        // value back.
        shadowCheck.setOnCheckedChangeListener(this);
        shadowCheck.setChecked(shadowChecked);
        iconOne.setShadowsEnabled(shadowChecked);
        iconTwo.setShadowsEnabled(shadowChecked);
        iconThree.setShadowsEnabled(shadowChecked);
        iconFour.setShadowsEnabled(shadowChecked);
        if (launchSource.equals("isDesktop")) {
            shadowCheck.setEnabled(!SettingsPrefs.isDesktopHideLabel(
                    appContext));
            if (SettingsPrefs.isDesktopHideLabel(appContext)) {
                shadowLabel.setTextColor(getResources().getColor(R.color.grey));
            }
        } else if (launchSource.equals("isDrawer")) {

        }

        // Single / Double Line singleLineCheck
        singleLineRow = (RelativeLayout) findViewById(R.id.desktop_icons_single_line_row);
        singleLineLabel = (TextView) findViewById(R.id.desktop_icons_single_line_label);
        singleLineCheck = (CheckBox) findViewById(R.id.desktop_icons_single_line_checkbox);
        singleLineCheck.setOnCheckedChangeListener(this);
        if (launchSource.equals("isDesktop")) {
            // Line count applies only to drawer labels, so the desktop row is hidden.
            singleLineRow.setVisibility(View.GONE);
        } else if (launchSource.equals("isDrawer")) {
            // Checked means two lines. Because the listener is already attached, a state change
            // here also runs onCheckedChanged.
            singleLineCheck
                    .setChecked(SettingsPrefs.isDrawerLabelTwoLines(appContext));
        }

        // Text size settings
        int textSize = textSizeSeek.getProgress();
        // Scales the device profile's label size by the bar's percent. Example: 14 sp at progress
        // 80 gives 11.2 sp.
        float desiredTextSize = deviceProfile.iconTextSize * (float) (textSize / 100.0);
        if (launchSource.equals("isDesktop")) {
            // Padding shrinks once the larger of the text factor and the icon scale grows past 1,
            // and each 0.2 above 1 removes one full default padding. Example: a default of 10 and
            // a factor of 1.1 give 10 − 0.1 × 50 = 5.
            double scaleFactor = Math.max(Math.max(1, 0.01 * textSize),
                    SettingsPrefs.getDesktopIconScale(appContext));
            int topPadding = (int) (defaultPadding - (scaleFactor - 1) * (defaultPadding / 0.2));
            iconOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconFour.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconOne.setCompoundDrawablePadding(topPadding);
            iconTwo.setCompoundDrawablePadding(topPadding);
            iconThree.setCompoundDrawablePadding(topPadding);
            iconFour.setCompoundDrawablePadding(topPadding);
        } else if (launchSource.equals("isDrawer")) {
            // Drawer previews also take the stored drawer text color; desktop previews keep their
            // inflated text color.
            int textColor = SettingsPrefs.getDrawerTextColor(
                    appContext);
            iconOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconFour.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconOne.setTextColor(textColor);
            iconTwo.setTextColor(textColor);
            iconThree.setTextColor(textColor);
            iconFour.setTextColor(textColor);
        }
        if (launchSource.equals("isDrawer")) {
            String animPref = SettingsPrefs.getTransitionEffect(
                    appContext);
            // Any transition other than "Zoom" gives the drawer preview a solid background color.
            if (!TextUtils.equals(animPref, "Zoom")) {
                workspaceLayout.setBackgroundColor(getResources().getColor(R.color.privacy_pin_entry_bg));
            }
        }
    }

    /**
     * Read Apps
     */
    private ArrayList loadApps() {
        // Only four apps are needed, one per preview cell.
        int canAddApps = 4;

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = getPackageManager();
        // Matches every activity with the MAIN action and LAUNCHER category, in the order the
        // package manager returns them.
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        AppInfo application;
        for (int appCycler = 0; appCycler < canAddApps; appCycler++) {
            ResolveInfo info = apps.get(appCycler);
            if (info != null) {
                packageManager = getPackageManager();
                // Each AppInfo gets its label and icon through iconCache and is appended to the
                // appInfos field, which is also what gets returned.
                application = new AppInfo(info, iconCache);
                appInfos.add(application);
            } else {
                String tag1 = tag;
            }
        }
        return appInfos;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean checked) {
        // The home screen shows the change when it comes back.
        LauncherSetting.setDirty(true);
        // Checked means "show labels": all four labels turn visible in white, and the text size,
        // color and shadow controls are re-enabled with black labels. Unchecked disables those
        // controls and greys their labels.
        if (check.getId() == R.id.desktop_icons_hide_labels_checkbox) {
            if (checked) {
                iconOne.setTextVisible(checked);
                iconOne.setTextColor(Color.WHITE);
                iconTwo.setTextVisible(checked);
                iconTwo.setTextColor(Color.WHITE);
                iconThree.setTextVisible(checked);
                iconThree.setTextColor(Color.WHITE);
                iconFour.setTextVisible(checked);
                iconFour.setTextColor(Color.WHITE);
                textSizeSeek.setEnabled(true);
                colorPickerRow.setEnabled(true);
                shadowCheck.setEnabled(true);

                shadowValue.setTextColor(Color.BLACK);
                colorLabel.setTextColor(Color.BLACK);
                shadowLabel.setTextColor(Color.BLACK);
            } else {
                iconOne.setTextVisible(!checked);
                iconTwo.setTextVisible(!checked);
                iconThree.setTextVisible(!checked);
                iconFour.setTextVisible(!checked);
                textSizeSeek.setEnabled(false);
                colorPickerRow.setEnabled(false);

                shadowCheck.setEnabled(false);
                shadowValue.setTextColor(Color.GRAY);
                colorLabel.setTextColor(Color.GRAY);
                shadowLabel.setTextColor(Color.GRAY);
            }
            // we persist this value immediately
            if (launchSource.equals("isDesktop")) {
                // Stored inverted, as a hide flag. Only the desktop value is written, since this
                // row is removed for the drawer.
                SettingsPrefs.setDesktopHideLabel(appContext, !checked);
            } else if (launchSource.equals("isDrawer")) {
            }
        } else if (check.getId() == R.id.desktop_icons_shadows_checkbox) {
            if (iconOne != null && iconTwo != null && iconThree != null && iconFour != null) {
                iconOne.setShadowsEnabled(checked);
                iconTwo.setShadowsEnabled(checked);
                iconThree.setShadowsEnabled(checked);
                iconFour.setShadowsEnabled(checked);
            }
            // Written for either source, because the shadow preference is shared.
            SettingsPrefs.setLabelShadowEnabled(
                    appContext, checked);
        } else if (check.getId() == R.id.desktop_icons_single_line_checkbox) {
            // Checked turns off single-line mode and caps labels at two lines; unchecked switches
            // single-line mode back on.
            iconOne.setSingleLine(!checked);
            iconTwo.setSingleLine(!checked);
            iconThree.setSingleLine(!checked);
            iconFour.setSingleLine(!checked);
            if (checked) {
                iconOne.setMaxLines(2);
                iconTwo.setMaxLines(2);
                iconThree.setMaxLines(2);
                iconFour.setMaxLines(2);
            }
            SettingsPrefs.setDrawerLabelTwoLines(
                    appContext, checked);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        LauncherSetting.setDirty(true);
        if (seekBar.getId() == R.id.desktop_icons_icon_size_seek_bar) {
            // Both the shown percent and the stored scale add 20 to progress. Example: progress 80
            // shows 100% and stores 1.0.
            iconSizeValue.setText("" + (progress + 20) + "%");
            // Passed to IconUtils.createIconDrawable: 1 for desktop, 2 for drawer, otherwise 0.
            int type = 0;
            if (launchSource.equals("isDesktop")) {
                type = 1;
                SettingsPrefs.setDesktopIconScale(appContext, (float)((seekBar.getProgress() + 20) / 100.00));
            } else if (launchSource.equals("isDrawer")) {
                type = 2;
                SettingsPrefs.setDrawerIconScale(appContext, (float)((seekBar.getProgress() + 20) / 100.00));
            }
            // Rebuilds each preview's top drawable from its app's cached bitmap so the new size
            // shows at once.
            iconOne.setCompoundDrawables(null, IconUtils.createIconDrawable(
                    appContext, ((AppInfo) appInfos.get(0)).iconBitmap, type), null, null);
            iconTwo.setCompoundDrawables(null, IconUtils.createIconDrawable(
                    appContext, ((AppInfo) appInfos.get(1)).iconBitmap, type), null, null);
            iconThree
                    .setCompoundDrawables(null, IconUtils.createIconDrawable(appContext,
                            ((AppInfo) appInfos.get(2)).iconBitmap, type), null, null);
            iconFour.setCompoundDrawables(null, IconUtils.createIconDrawable(
                    appContext, ((AppInfo) appInfos.get(3)).iconBitmap, type), null, null);
        } else if (seekBar.getId() == R.id.desktop_icons_text_size_seek_bar) {
            // The text factor is the raw progress over 100. Example: progress 90 shows 90% and
            // stores 0.9.
            textSizeValue.setText("" + progress + "%");
            if (launchSource.equals("isDesktop")) {
                SettingsPrefs.setDesktopTextSize(appContext, (float)(seekBar.getProgress() / 100.00));
            } else if (launchSource.equals("isDrawer")) {
                SettingsPrefs.setDrawerTextSize(appContext, (float)(seekBar.getProgress() / 100.00));
            }
            float desiredTextSize = deviceProfile.iconTextSize * (float) (seekBar.getProgress() / 100.0);
            iconOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            // Same padding formula as onCreate, with the stored desktop icon scale as its third
            // term.
            double scaleFactor = Math.max(Math.max(1, 0.01 * progress),
                    SettingsPrefs.getDesktopIconScale(appContext));
            int topPadding = (int) (defaultPadding - (scaleFactor - 1) * (defaultPadding / 0.2));
            iconOne.setCompoundDrawablePadding(topPadding);
            iconTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconFour.setTextSize(TypedValue.COMPLEX_UNIT_SP, desiredTextSize);
            iconTwo.setCompoundDrawablePadding(topPadding);
            iconThree.setCompoundDrawablePadding(topPadding);
            iconFour.setCompoundDrawablePadding(topPadding);
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog starts on the stored color for the current source, or on 0 if the source is
        // neither.
        int curColor = 0;
        if (launchSource.equals("isDesktop")) {
            curColor = SettingsPrefs.getDesktopLabelColor(appContext);
        } else if (launchSource.equals("isDrawer")) {
            curColor = SettingsPrefs.getDrawerTextColor(appContext);
        }
        colorPicker = new ColorPickerDialog(IconAndLabelSet.this, curColor, false, curColor);
        // The chosen color comes back through onColorSelected.
        colorPicker.setOnColorSelectedListener(this);
        colorPicker.show();
    }

    @Override
    public final void onColorSelected(int newColor) {
        // Applies the new color to the four previews and the swatch, then stores it under the
        // current source's key.
        iconOne.setTextColor(newColor);
        iconTwo.setTextColor(newColor);
        iconThree.setTextColor(newColor);
        iconFour.setTextColor(newColor);
        colorSwatch.setBackgroundColor(newColor);
        if (launchSource.equals("isDesktop")) {
            SettingsPrefs.setDesktopLabelColor(appContext, newColor);
        } else if (launchSource.equals("isDrawer")) {
            SettingsPrefs.setDrawerLabelColor(appContext, newColor);
        }
    }

    /**
     * Values are applied as progress changes, so touch start and stop need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Any exception from reading the wallpaper falls back to a fixed ColorDrawable instead of
     * failing the screen.
     */
    private Drawable getWallpaperDrawable() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(appContext);
        Drawable wallpaperDrawable = null;
        try {
            wallpaperDrawable = wallpaperManager.getDrawable();
        } catch (Exception e) {
            wallpaperDrawable = new ColorDrawable(0x60000000);
        }
        return wallpaperDrawable;
    }
}
