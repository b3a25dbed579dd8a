package com.cydarel.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.j;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * The home screen: the desktop pages and the dock, bound from the model.
 */
public class Launcher extends Activity implements LauncherCallbacks, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "Launcher";
    private static final String SNAPSHOT_FILE = "launcher.preferences";
    private static final String RUNTIME_STATE_CURRENT_SCREEN = "launcher.current_screen";
    private static final String RUNTIME_STATE = "launcher.state";
    private static final int REQUEST_PICK_APPWIDGET = 9;
    private static final int APPWIDGET_HOST_ID = 1024;

    /** Small screens (diagonal up to 4.1 inches) are locked to four columns. */
    public static boolean isLocked;
    /** How labels show: 0 on one line, 1 on two. */
    static int sLabelStyle;
    /** The icon size in pixels, also the delay before the delayed menu actions run. */
    static int sIconSize;
    /** The configuration the labels were loaded under, once read. */
    static WorkspaceSnapshot localeConfig;

    IconCache iconCache;
    Workspace workspace;
    LauncherModel model;
    /** Folder icons take the size that their container's icon scale gives. */
    boolean scaleFolderIcons = true;
    /** True from the start of a binding until the workspace has laid it out. */
    boolean waitingForWorkspace;
    Handler deferredHandler;
    Runnable deferredCleanup;
    private DragLayer dragLayer;
    private DragController dragController;
    private Hotseat hotseat;
    private Folder openFolder;
    private AppWidgetHost appWidgetHost;
    private int pendingAppWidgetId = -1;
    private int pendingRestorePage = -1;
    final ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    ArrayList<Object> widgetsAndShortcuts = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        model = app.getModel();
        iconCache = app.getIconCache();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        sIconSize = grid.iconSizePx;
        dragController = new DragController(this);
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);

        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        workspace.setup(this, dragController);
        workspace.setPageIndicator((ViewGroup) findViewById(R.id.page_indicator));
        workspace.setOnLongClickListener(this);
        hotseat.setGridSize(grid.hotseatCellCount);
        if (savedInstanceState != null) {
            pendingRestorePage = savedInstanceState.getInt(RUNTIME_STATE_CURRENT_SCREEN, -1);
            if (savedInstanceState.getInt(RUNTIME_STATE, 0) == WorkspaceState.SPRING_LOADED.ordinal()) {
                workspace.state = WorkspaceState.SPRING_LOADED;
                deferredHandlerPost(new WorkspaceStateTask(this, 0));
            }
        }

        if (SettingsPrefs.isFirstRun(this)) {
            LauncherLoadingTermsView terms = (LauncherLoadingTermsView) LayoutInflater.from(this)
                    .inflate(R.layout.launcher_loading_terms, dragLayer, false);
            dragLayer.addView(terms);
            terms.hideView(hotseat);
        }

        model.initialize(this);
        model.startLoader();
        checkLocaleConfig();

        deferredCleanup = new DailyStatsTask(this);
        deferredHandlerPost(deferredCleanup);
    }

    private void deferredHandlerPost(Runnable runnable) {
        if (deferredHandler == null) {
            deferredHandler = new Handler();
        }
        deferredHandler.post(runnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        appWidgetHost.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deferredHandler != null) {
            deferredHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(RUNTIME_STATE_CURRENT_SCREEN, workspace.getCurrentPage());
        outState.putInt(RUNTIME_STATE, workspace.state.ordinal());
    }

    /** Home pressed while the home screen shows: folders close and the first page comes back. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeFolder();
            workspace.setState(WorkspaceState.NORMAL);
            workspace.snapToPage(0);
        }
    }

    @Override
    public void onBackPressed() {
        if (openFolder != null) {
            closeFolder();
        } else if (workspace.state != WorkspaceState.NORMAL) {
            workspace.setState(WorkspaceState.NORMAL);
        } else {
            showExitDialog();
        }
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    Hotseat getHotseat() {
        return hotseat;
    }

    LauncherModel getModel() {
        return model;
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        if (waitingForWorkspace || Workspace.isTransitionInProgress()) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            startActivitySafely(((ShortcutInfo) tag).intent);
            closeFolder();
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    /** A long press on a page enters OVERVIEW, with each page's controls. */
    @Override
    public boolean onLongClick(View v) {
        if (v == workspace || v instanceof CellLayout) {
            closeFolder();
            workspace.setState(WorkspaceState.OVERVIEW);
            return true;
        }
        return false;
    }

    boolean startActivitySafely(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch " + intent, e);
            return false;
        }
    }

    void openFolder(FolderIcon icon) {
        closeFolder();
        Folder folder = icon.getFolder();
        if (folder.getParent() != null) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
        int margin = DensityUtils.dpToPx(24, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.setMargins(margin, margin, margin, margin);
        dragLayer.addView(folder, lp);
        icon.getInfo().opened = true;
        folder.state = 1;
        openFolder = folder;
        SettingsPrefs.setOpenFolder(this, SettingsPrefs.getOpenFolder(this) + 1);
    }

    void closeFolder() {
        if (openFolder != null) {
            dragLayer.removeView(openFolder);
            openFolder.getInfo().opened = false;
            openFolder.state = 0;
            openFolder = null;
        }
    }

    Folder getOpenFolder() {
        return openFolder;
    }

    // ---- dialogs and delayed actions ----

    /** Back on the home screen at rest: the way out is another home app, picked in the settings. */
    void showExitDialog() {
        new j(this).a(R.string.exit_dialog_title).b(R.string.exit_dialog_content)
                .c(R.string.exit_dialog_settings).d(R.string.cancel)
                .a(new ExitDialogCallback(this)).g();
    }

    /** Asks before the package installer is asked to uninstall the package. */
    void confirmUninstall(String packageName) {
        new j(this).a(R.string.uninstall_dialog_title).b(R.string.uninstall_dialog_content)
                .c(R.string.uninstall_dialog_ok).d(R.string.cancel)
                .a(new ConfirmDialogCallback(this, 1, packageName)).g();
    }

    void openSettings() {
        startActivitySafely(new Intent(Settings.ACTION_HOME_SETTINGS));
    }

    void chooseWallpaper() {
        startActivitySafely(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                getText(R.string.chooser_wallpaper)));
    }

    /** The system's widget picker, for a widget on the current page. */
    void showWidgetChooser() {
        pendingAppWidgetId = appWidgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAppWidgetId);
        try {
            startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
        } catch (ActivityNotFoundException e) {
            appWidgetHost.deleteAppWidgetId(pendingAppWidgetId);
            pendingAppWidgetId = -1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_APPWIDGET || pendingAppWidgetId == -1) {
            return;
        }
        int appWidgetId = pendingAppWidgetId;
        pendingAppWidgetId = -1;
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        long screenId = workspace.getScreenIdForPageIndex(workspace.getCurrentPage());
        CellLayout page = workspace.getScreenWithId(screenId);
        int[] cell = new int[2];
        if (resultCode != RESULT_OK || provider == null || page == null || !page.findCellForSpan(cell, 1, 1)) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
        } else {
            LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, provider.provider);
            LauncherModel.addItemToDatabase(this, info, ItemInfo.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
            bindItem(info);
        }
        deferredHandlerPost(new WorkspaceStateTask(this, resultCode == RESULT_OK ? 1 : 0));
    }

    /** Leaves SPRING_LOADED, at once or after a moment when the drop needs to be seen. */
    void scheduleSpringLoadedExit(boolean successfulDrop, boolean extendedDelay) {
        Runnable exit = new Runnable() {
            @Override
            public void run() {
                if (workspace.state == WorkspaceState.SPRING_LOADED) {
                    workspace.setState(WorkspaceState.NORMAL);
                }
            }
        };
        workspace.postDelayed(exit, successfulDrop ? (extendedDelay ? 1000 : 300) : 0);
    }

    /** Keeps the time of the daily check, from which the day's prompts count. */
    void markElapsedPrompts(Calendar calendar) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong("pref_daily_check_time", calendar.getTimeInMillis()).commit();
    }

    // ---- locale snapshot ----

    /**
     * The first call reads the saved configuration in the background and comes back; then, when
     * the locale or network codes differ, the new ones are saved and the labels load again.
     */
    void checkLocaleConfig() {
        if (localeConfig == null) {
            new LoadModelTask(this).execute();
            return;
        }
        Configuration config = getResources().getConfiguration();
        String locale = config.getLocales().get(0).toString();
        if (locale.equals(localeConfig.locale) && config.mcc == localeConfig.mcc && config.mnc == localeConfig.mnc) {
            return;
        }
        boolean hadLocale = localeConfig.locale != null;
        localeConfig.locale = locale;
        localeConfig.mcc = config.mcc;
        localeConfig.mnc = config.mnc;
        new LoaderThread(this, "WriteLocaleConfiguration", localeConfig).start();
        if (hadLocale) {
            iconCache.flush();
            model.startLoader();
        }
    }

    static void loadSnapshot(Context context, WorkspaceSnapshot snapshot) {
        try (DataInputStream in = new DataInputStream(context.openFileInput(SNAPSHOT_FILE))) {
            snapshot.locale = in.readUTF();
            snapshot.mcc = in.readInt();
            snapshot.mnc = in.readInt();
        } catch (IOException e) {
            // No snapshot yet: the configuration counts as changed.
        }
    }

    static void loadSnapshotInBackground(Context context, WorkspaceSnapshot snapshot) {
        try (DataOutputStream out = new DataOutputStream(context.openFileOutput(SNAPSHOT_FILE, MODE_PRIVATE))) {
            out.writeUTF(snapshot.locale);
            out.writeInt(snapshot.mcc);
            out.writeInt(snapshot.mnc);
        } catch (IOException e) {
            context.deleteFile(SNAPSHOT_FILE);
        }
    }

    // ---- binding ----

    @Override
    public void startBinding() {
        waitingForWorkspace = true;
        closeFolder();
        workspace.removeAllWorkspaceScreens();
        hotseat.getLayout().removeAllItems();
    }

    @Override
    public void bindScreens(ArrayList<Long> screenOrder) {
        for (long screenId : screenOrder) {
            workspace.insertNewWorkspaceScreen(screenId);
        }
        if (screenOrder.isEmpty()) {
            // A new install starts with one empty page.
            workspace.insertNewWorkspaceScreen(0);
            model.updateScreenOrder(this, workspace.screenOrder);
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            bindItem(item);
        }
    }

    private void bindItem(ItemInfo item) {
        View view;
        ViewGroup parent = workspace.getScreenWithId(item.screenId);
        if (item.container == ItemInfo.CONTAINER_HOTSEAT || parent == null) {
            parent = hotseat.getLayout();
        }
        if (item instanceof ShortcutInfo) {
            BubbleTextView icon = (BubbleTextView) LayoutInflater.from(this).inflate(R.layout.application, parent, false);
            icon.applyFromShortcutInfo((ShortcutInfo) item, iconCache);
            icon.setOnClickListener(this);
            view = icon;
        } else if (item instanceof FolderInfo) {
            view = FolderIcon.createIcon(this, parent, (FolderInfo) item);
        } else if (item instanceof LauncherAppWidgetInfo) {
            view = createWidgetPlaceholder((LauncherAppWidgetInfo) item);
        } else {
            return;
        }
        if (!workspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY)) {
            Log.w(TAG, "Item outside the grid left unbound: " + item);
        }
    }

    /** A widget shows as its provider's name until the widget host shows it. */
    private View createWidgetPlaceholder(LauncherAppWidgetInfo info) {
        TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.appwidget_placeholder, null);
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        view.setText(provider != null ? provider.loadLabel(getPackageManager()) : getString(R.string.widget_placeholder));
        view.setTag(info);
        return view;
    }

    @Override
    public void finishBindingItems() {
        if (pendingRestorePage >= 0) {
            workspace.setCurrentPage(pendingRestorePage);
            pendingRestorePage = -1;
        }
        workspace.post(new ClearFlagRunnable(workspace));
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        allApps.clear();
        allApps.addAll(apps);
    }

    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addedShortcuts, ArrayList<AppInfo> addedApps) {
        for (long screenId : newScreens) {
            if (workspace.getScreenWithId(screenId) == null) {
                workspace.insertNewWorkspaceScreen(screenId);
            }
        }
        bindItems(addedShortcuts);
        for (AppInfo app : addedApps) {
            if (AllAppsList.findApp(allApps, app.componentName) == null) {
                allApps.add(app);
            }
        }
    }

    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        workspace.updateShortcuts(apps);
    }

    @Override
    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> apps, final boolean uninstall) {
        final HashSet<ComponentName> components = new HashSet<ComponentName>();
        for (AppInfo app : apps) {
            components.add(app.componentName);
        }
        if (uninstall) {
            final HashSet<String> packages = new HashSet<String>(packageNames);
            workspace.mapOverItems(new ItemOperator() {
                @Override
                public boolean evaluate(ItemInfo item, ItemInfo child, ComponentName componentName) {
                    if (componentName != null && packages.contains(componentName.getPackageName())) {
                        components.add(componentName);
                    }
                    return false;
                }
            });
        }
        workspace.removeItemsByComponentName(components);
        for (int i = allApps.size() - 1; i >= 0; i--) {
            if (components.contains(allApps.get(i).componentName)
                    || uninstall && packageNames.contains(allApps.get(i).componentName.getPackageName())) {
                allApps.remove(i);
            }
        }
    }

    @Override
    public void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts) {
        this.widgetsAndShortcuts = widgetsAndShortcuts;
    }
}
