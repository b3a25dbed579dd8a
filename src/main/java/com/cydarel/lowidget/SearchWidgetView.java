/*
 * Builds a search bar widget with a left button and a voice button, and styles it from the current
 * theme. In global mode the left button opens the system's global search activity and the title is
 * hidden; otherwise it shows the all-apps icon and opens the launcher's app search. The voice
 * button, and in global mode the left button, are removed when their intents cannot be built. The
 * frame and button images come from an installed theme package's drawables, or else from image
 * files under the theme base path; anything not found keeps the layout's default.
 */
package com.cydarel.lowidget;

import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydarel.launcher.AppsCustomizePagedView;
import com.cydarel.launcher.BaseWidgetFrame;
import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.BitmapUtils;

public final class SearchWidgetView extends BaseWidgetFrame {

    private boolean useGlobalSearch;
    Context context;


    public SearchWidgetView(Context context, boolean useGlobalSearch) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.searchwidget, this);
        this.useGlobalSearch = useGlobalSearch;
        searchContainer = findViewById(R.id.search_container);
        leftButton = findViewById(R.id.left_button);
        leftIcon = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        voiceButton = findViewById(R.id.voice_button);
        voiceIcon = (ImageView) findViewById(R.id.voice);

        boolean wasSearchAdded = false;
        boolean wasVoiceAdded = false;
        // Built only to test whether a global search intent can be made; SearchClickListener
        // builds its own intent at tap time.
        PendingIntent searchIntent = createSearchPendingIntent(context);

        if (useGlobalSearch) {
            if (titleView != null) {
                titleView.setVisibility(GONE);
                leftIcon.setVisibility(VISIBLE);
            }
            leftIcon.setImageResource(R.drawable.googleg_standard_color_16);
            voiceIcon.setImageResource(R.drawable.ic_wallpaper_google_normal);
        } else {
            leftIcon.setImageResource(R.drawable.ic_home_allapps);
            voiceIcon.setImageResource(R.drawable.ic_wallpaper_launcher_normal);
        }

        // In non-global mode the left button counts as added even with no listener set, so the
        // toast below can only appear in global mode.
        if (useGlobalSearch) {
            if (searchIntent != null) {
                wasSearchAdded = true;
                leftButton.setOnClickListener(new SearchClickListener(this));
            } else {
                removeView(leftButton);
            }
        } else {
            // AppsClickListener casts the context to Launcher and reads allApps, so it is attached
            // only when both conditions hold.
            if (this.context instanceof Launcher) {
                if (AppsCustomizePagedView.allApps != null) {
                    leftButton.setOnClickListener(new AppsClickListener(this));
                }
            }
            wasSearchAdded = true;
        }

        // The voice pending intent serves only as a check; a tap goes through VoiceClickListener
        // to startVoiceSearch.
        if (createVoicePendingIntent(context) != null) {
            wasVoiceAdded = true;
            voiceButton.setOnClickListener(new VoiceClickListener(this));
        } else {
            removeView(voiceButton);
        }

        if (!wasSearchAdded && !wasVoiceAdded) {
            Toast.makeText(context, R.string.search_widget_not_supported, Toast.LENGTH_SHORT).show();
        }

        themePackage = SettingsPrefs
                .getThemePackage(this.context);
        themeName = SettingsPrefs.getThemeName(this.context);

        RelativeLayout searchPanel = (RelativeLayout) findViewById(R.id.search_container);
        ImageView searchWidgetButtonImage = (ImageView) findViewById(R.id.icon);
        ImageView voiceWidgetButtonImage = (ImageView) findViewById(R.id.voice);

        // An installed theme package, or either of two fixed names, takes the resource path. For a
        // fixed name that is not installed, createPackageContext throws, and this view's own
        // resources are used for the lookups.
        if (AppUtils.isAppInstalled(context, themePackage)
                || themePackage.equals("com.cydarel.androidL")
                || themePackage.equals("native")) {

            String pkgName = SettingsPrefs
                    .getThemePackage(context);

            Resources remoteRes = null;
            try {
                remoteRes = context.createPackageContext(pkgName,
                                Context.CONTEXT_IGNORE_SECURITY)
                        .getResources();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (remoteRes == null) {
                resources = this.getResources();
            } else {
                resources = remoteRes;
            }

            String themePkg = SettingsPrefs.getThemePackage(context);

            // Drawables are looked up by name in the theme package; getIdentifier returns 0 for a
            // missing name, and the checks below keep the default image in that case.
            frameResId = resources.getIdentifier("search_frame", "drawable",
                    themePkg);

            searchButtonResId = resources.getIdentifier(
                    "search_widget_button_image", "drawable",
                    themePkg);

            voiceButtonResId = resources.getIdentifier(
                    "voice_widget_button_image", "drawable",
                    themePkg);

            if (frameResId != 0) {
                searchPanel.setBackgroundDrawable(resources
                        .getDrawable(frameResId));
            }

            if (searchButtonResId != 0) {
                searchWidgetButtonImage.setImageDrawable(resources
                        .getDrawable(searchButtonResId));
            }

            if (voiceButtonResId != 0) {
                voiceWidgetButtonImage.setImageDrawable(resources
                        .getDrawable(voiceButtonResId));
            }

        } else {
            // For a theme named T, the frame is read from themeBasePath + T +
            // "/search_frame.9.png". A missing file keeps the image set before.
            String frameDrawablePath = new StringBuilder().append(SettingsPrefs.themeBasePath)
                    .append(themeName).append("/search_frame.9.png").toString();

            String searchWidgetButtonImagePath = new StringBuilder().append(SettingsPrefs.themeBasePath)
                    .append(themeName).append("/search_widget_button_image.png").toString();

            String voiceWidgetButtonImagePath = new StringBuilder().append(SettingsPrefs.themeBasePath)
                    .append(themeName).append("/voice_widget_button_image.png").toString();

            Drawable frame = Drawable.createFromPath(frameDrawablePath);
            Bitmap searchImage = BitmapUtils.loadBitmap(searchWidgetButtonImagePath);
            Bitmap voiceImage = BitmapUtils.loadBitmap(voiceWidgetButtonImagePath);
            if (frame != null) {
                searchPanel.setBackgroundDrawable(frame);
            }
            // The button images follow the same rule as the frame: a null bitmap keeps the image
            // set earlier.
            if (searchImage != null) {
                searchWidgetButtonImage.setImageBitmap(searchImage);
            }
            if (voiceImage != null) {
                voiceWidgetButtonImage.setImageBitmap(voiceImage);
            }
        }
    }


    private View searchContainer;
    private View leftButton;
    private TextView titleView;
    private View voiceButton;
    private ImageView leftIcon;
    private ImageView voiceIcon;
    /**
     * Read from settings in the constructor; decides between theming from resources and from
     * files.
     */
    public String themePackage ;
    public String themeName;


    /**
     * The theme package's resources, or this view's own when the package context cannot be
     * created.
     */
    private Resources resources;

    /**
     * Ids kept from construction; each is 0 when the theme has no such drawable.
     */
    private int frameResId;
    private int searchButtonResId;
    private int voiceButtonResId;


    /**
     * Returns a pending intent for web voice search, aimed at the global search activity's package
     * when there is one, or null when no activity resolves it. If an ActivityNotFoundException
     * arises, a pending intent without a package is returned without checking that it resolves.
     */
    private static PendingIntent createVoicePendingIntent(Context context) {
        PendingIntent voiceSearchPendingIntent;
        try {
            ComponentName globalSearchActivity = ((SearchManager) context.getSystemService(Context.SEARCH_SERVICE))
                    .getGlobalSearchActivity();
            Intent voiceIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            voiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (globalSearchActivity != null) {
                voiceIntent.setPackage(globalSearchActivity.getPackageName());
            }
            // A null result means no installed activity handles the intent, and the constructor
            // then removes the voice button.
            if (context.getPackageManager().resolveActivity(voiceIntent, 0) == null) {
                return null;
            }
            voiceSearchPendingIntent = PendingIntent.getActivity(context, 0, voiceIntent, 0);
        } catch (final ActivityNotFoundException e) {
            Intent voiceIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            voiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            voiceSearchPendingIntent = PendingIntent.getActivity(context, 0, voiceIntent, 0);
        }
        return voiceSearchPendingIntent;
    }


    /**
     * Wraps createSearchIntent; any exception gives null, which the constructor treats as having
     * no search.
     */
    private static PendingIntent createSearchPendingIntent(Context context) {
        PendingIntent searchPendingIntent = null;
        try {
            searchPendingIntent = PendingIntent.getActivity(context, 0, createSearchIntent(context), 0);
        } catch (Exception ignored) {
        }
        return searchPendingIntent;
    }

    /**
     * Builds a global search intent aimed at the system's global search activity, with app data
     * naming this package as the source; returns null when no global search activity is set.
     */
    static Intent createSearchIntent(Context context) {
        ComponentName globalSearchActivity = ((SearchManager) context.getSystemService(Context.SEARCH_SERVICE))
                .getGlobalSearchActivity();
        Intent searchIntent;
        if (globalSearchActivity == null) {
            searchIntent = null;
        } else {
            searchIntent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
            searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            searchIntent.setComponent(globalSearchActivity);
            Bundle appSearchData = new Bundle();
            if (!appSearchData.containsKey("source")) {
                appSearchData.putString("source", context.getPackageName());
            }
            searchIntent.putExtra(SearchManager.APP_DATA, appSearchData);
            if (!TextUtils.isEmpty(null)) {
                searchIntent.putExtra(SearchManager.QUERY, (String) null); // initial query
            }
        }
        return searchIntent;
    }

    /**
     * Starts web voice search, preferring the global search activity's package.
     * startActivitySafely does not catch ActivityNotFoundException, so a missing handler reaches
     * the catch below, which retries without a package and shows a toast if that also fails.
     */
    public final void startVoiceSearch() {
        try {
            final ComponentName globalSearchActivity = ((SearchManager) context.getSystemService(Context.SEARCH_SERVICE))
                    .getGlobalSearchActivity();
            final Intent voiceIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (globalSearchActivity != null) {
                voiceIntent.setPackage(globalSearchActivity.getPackageName());
            }
            startActivitySafely(voiceIntent, "onClickVoiceButton");
        } catch (final ActivityNotFoundException e) {
            startActivityOrToast(new Intent(RecognizerIntent.ACTION_WEB_SEARCH).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "onClickVoiceButton");
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the start also works from a non-activity context. Returns
     * true when the activity starts. A SecurityException shows a toast and logs, and a
     * NullPointerException is only printed; both give false, and other exceptions propagate.
     */
    private boolean startActivitySafely(Intent intent, Object tag) {
        boolean success = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            success = true;
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.action_not_supported, Toast.LENGTH_SHORT).show();
            Log.e("SearchWidgetView", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag=" + tag + " intent=" + intent, e);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Shows a toast for any false result, including an ActivityNotFoundException caught here.
     */
    private boolean startActivityOrToast(final Intent intent, final Object tag) {
        boolean success = false;
        try {
            success = startActivitySafely(intent, tag);
        } catch (final ActivityNotFoundException ignored) {
        }
        if (!success) {
            Toast.makeText(context, R.string.action_not_supported, Toast.LENGTH_SHORT).show();
        }
        return success;
    }
}
