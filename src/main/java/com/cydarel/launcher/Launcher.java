package com.cydarel.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.locker.ChooseLockPattern;
import com.cydarel.launcher.locker.PatternStorage;
import com.cydarel.launcher.locker.UnlockPatternActivity;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * The home screen: the desktop pages and the dock, bound from the model.
 */
public class Launcher extends Activity implements LauncherCallbacks, View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {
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
    /** A drawer tab was picked since the drawer last showed. */
    static boolean sTabChanged;
    /** Picking an extra drawer tab goes to its pages rather than cross-fading the content. */
    static boolean sJumpToTabPage = true;
    /** The drawer keeps a tinted strip under the status bar. */
    static boolean sUseTopPadding;
    /** How fast the launcher's animations run: their durations are divided by it. */
    static float animationSpeed = 1f;
    /** Widget tiles show their preview's bounds. */
    static boolean sDebugMode;
    /** A web search was started from the launcher. */
    static boolean searchLaunched;

    IconCache iconCache;
    Workspace workspace;
    LauncherModel model;
    /** Folder icons take the size that their container's icon scale gives. */
    boolean scaleFolderIcons = true;
    /** True from the start of a binding until the workspace has laid it out. */
    boolean waitingForWorkspace;
    /** The guest pattern was drawn: the apps hidden in guest mode show again. */
    boolean guestUnlocked;
    /** A locked app that starts once the saved pattern is drawn (request 1104). */
    private Intent lockedIntent;
    Handler deferredHandler;
    Runnable deferredCleanup;
    private DragLayer dragLayer;
    private DragController dragController;
    private Hotseat hotseat;
    AppsCustomizeTabHost appsCustomizeTabHost;
    AppsCustomizePagedView appsCustomizePagedView;
    /** The app search panel, while it shows. */
    private View searchPanel;
    TextView searchEdit;
    private AppSearchAdapter searchAdapter;
    MaterialDialog searchPromptDialog;
    private Folder openFolder;
    private SearchDropTargetBar searchDropTargetBar;
    private LauncherAppWidgetHost appWidgetHost;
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
        sDisplaySize = new android.graphics.Point();
        getWindowManager().getDefaultDisplay().getRealSize(sDisplaySize);
        dragController = new DragController(this);
        appWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);

        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        workspace.setup(this, dragController);
        dragLayer.setDragController(dragController);
        dragController.addDropTarget(workspace);
        searchDropTargetBar = (SearchDropTargetBar) findViewById(R.id.qsb_bar);
        searchDropTargetBar.attachTo(this, dragController);
        findViewById(R.id.search_button_container).setOnClickListener(this);
        workspace.setPageIndicator((ViewGroup) findViewById(R.id.page_indicator));
        workspace.setOnLongClickListener(this);
        hotseat.setGridSize(grid.hotseatCellCount);
        appsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_host);
        appsCustomizePagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        appsCustomizePagedView.setup(this);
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
    protected void onResume() {
        super.onResume();
        applyStatusBar();
        workspace.transitionEffect = SettingsPrefs.getDesktopTransition(this);
        // Back on the home screen: what ACTION_HIDE_LAUNCHER_VIEW hid shows again.
        workspace.setVisibility(View.VISIBLE);
        if (hotseat.getVisibility() == View.INVISIBLE) {
            hotseat.setVisibility(View.VISIBLE);
        }
        workspace.wallpaperScrollEnabled = !"0".equals(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("pref_wallpaper_scroll", "1"));
        if (LauncherSetting.isDirty()) {
            // A desktop or drawer setting changed while the settings showed: the desktop is laid
            // out again with the new grid, icon and label sizes.
            LauncherSetting.setDirty(false);
            LauncherAppState.getInstance().getDynamicGrid().reload(this);
            hotseat.setGridSize(getSessionConfig().hotseatCellCount);
            model.startLoader();
            appsCustomizeTabHost.refreshAppsStyle();
            appsCustomizeTabHost.updateTopBarStyle();
            appsCustomizePagedView.refreshApps();
            refreshQuickAZBar();
            applyWallpaperSource();
        }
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
            if (hasWindowFocus() && lockScreen("pref_guesture_home_button_to_turn_off_screen")) {
                return;
            }
            closeFolder();
            hideAppsSearch();
            showWorkspace(false);
            workspace.setState(WorkspaceState.NORMAL);
            workspace.snapToPage(0);
        }
    }

    @Override
    public void onBackPressed() {
        if (openFolder != null) {
            closeFolder();
        } else if (searchPanel != null) {
            hideAppsSearch();
        } else if (isAllAppsVisible()) {
            showWorkspace(true);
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

    // The edit mode: its tab host shows over the lower desktop while the pages are in OVERVIEW.
    // Its items come to the desktop here: apps, folders, the launcher's own widgets, app widgets
    // (bound, the user asked when needed, and configured first) and shortcuts of apps.

    private static final int REQUEST_CREATE_SHORTCUT = 1;
    private static final int REQUEST_CREATE_APPWIDGET = 5;
    private static final int REQUEST_BIND_APPWIDGET = 11;
    private static final int REQUEST_GAME_FOLDER = 35;
    private static final int REQUEST_SUPER_FOLDER = 36;
    private static final int REQUEST_SECURE_FOLDER = 69;
    /** Screens of other parts of the app, started by name. */
    private static final String THEME_STORE = "com.cydarel.launcher.theme.store.LOStoreTabHostActivity";
    static final String SECURITY_SETTINGS = "com.cydarel.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity";
    /** The edit mode's setting page leaves out the padding of its indicators. */
    static boolean compactEditMode;
    /** A tab of the edit mode was touched. */
    static boolean sEditTabTouched;
    /** Where the item being added goes while its bind, configure or shortcut screen shows. */
    final ItemInfo pendingAddInfo = new ItemInfo();
    AppWidgetProviderInfo pendingAddWidgetInfo;
    private int pendingAddWidgetId = -1;
    /** What the hint of a locked desktop points at. */
    View lockHintTarget;
    private EditModeTabHost editModeHost;

    void showEditMode(boolean show) {
        if (show == (editModeHost != null)) {
            return;
        }
        if (show) {
            editModeHost = (EditModeTabHost) LayoutInflater.from(this).inflate(R.layout.edit_mode_host, dragLayer, false);
            editModeHost.pages.attachToLauncher(this, dragController);
            editModeHost.pages.setAppItems(new ArrayList<AppInfo>(AppsCustomizePagedView.allApps));
            dragLayer.addView(editModeHost);
            editModeHost.onLauncherShowStart(this, true);
            editModeHost.onLauncherShown(this, true, false);
            editModeHost.setAlpha(0f);
            // The pages' move into OVERVIEW ends once the edit mode has faded in.
            editModeHost.animate().alpha(1f).setDuration(250).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (editModeHost != null && workspace.state == WorkspaceState.OVERVIEW) {
                        editModeHost.onLauncherHidden(Launcher.this, true, false);
                        Workspace.resetTransitionState();
                        workspace.finishTransition();
                    }
                }
            }).start();
        } else {
            editModeHost.pages.unregisterReceivers();
            dragLayer.removeView(editModeHost);
            editModeHost = null;
        }
    }

    EditModeTabHost getEditModeHost() {
        return editModeHost;
    }

    public LauncherAppWidgetHost getWidgetHost() {
        return appWidgetHost;
    }

    boolean isModelReady() {
        return model.isModelLoaded();
    }

    public static DeviceProfile getSessionConfig() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    /** The cells that the widget asks for. */
    static int[] getSpanForWidget(Context context, AppWidgetProviderInfo info) {
        return WidgetLayoutUtils.spanForSize(context, info.minWidth, info.minHeight);
    }

    /** The fewest cells the widget may be resized to; a widget without a resize size keeps its own. */
    static int[] getMinSpanForWidget(Context context, AppWidgetProviderInfo info) {
        return info.minResizeWidth > 0 && info.minResizeHeight > 0
                ? WidgetLayoutUtils.spanForSize(context, info.minResizeWidth, info.minResizeHeight)
                : getSpanForWidget(context, info);
    }

    /** The setting tiles of the edit mode; false for any other view. */
    private boolean onSettingTileClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_theme_pic) {
            startActivitySafely(new Intent().setClassName(this, THEME_STORE));
        } else if (id == R.id.setting_folder_bg) {
            // The folders' colour, and the pages bound again so that the folders show it.
            com.android.colorpicker.ColorPickerDialog picker = new com.android.colorpicker.ColorPickerDialog(this, SettingsPrefs.getFolderColor(this), true, 0);
            picker.setOnColorSelectedListener(new com.android.colorpicker.ColorPickerSwatch.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                    SettingsPrefs.setFolderColor(Launcher.this, color);
                    model.startLoader();
                }
            });
            picker.show();
        } else if (id == R.id.setting_folder_gaps) {
            // How many icons a folder's preview shows, and the pages bound again with it.
            new android.app.AlertDialog.Builder(this).setTitle(R.string.setting_folder_gaps)
                    .setSingleChoiceItems(R.array.folder_preview_styles, SettingsPrefs.getFolderPreviewStyle(this),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    SettingsPrefs.setFolderPreviewStyle(Launcher.this, which);
                                    dialog.dismiss();
                                    model.startLoader();
                                }
                            }).show();
        } else if (id == R.id.setting_hide_bar) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("pref_hide_status_bar", !isStatusBarHidden()).commit();
            applyStatusBar();
        } else if (id == R.id.setting_drawer) {
            DrawerPrefActivity.start(this);
        } else if (id == R.id.setting_lock_pattern) {
            startActivitySafely(new Intent().setClassName(this, SECURITY_SETTINGS));
        } else {
            return false;
        }
        return true;
    }

    private boolean isStatusBarHidden() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_hide_status_bar", false);
    }

    /** The status bar shows or hides as the edit mode's setting says. */
    void applyStatusBar() {
        if (isStatusBarHidden()) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The wallpaper tab of the theme store. */
    void showWallpaperPicker() {
        startActivitySafely(new Intent().setClassName(this, THEME_STORE).putExtra("EXTRA_TAB_STRING", "WALLPAPER"));
    }

    /** The setting tiles only take touches to press; their clicks act. */
    @Override
    public boolean onTouch(View v, android.view.MotionEvent event) {
        return false;
    }

    /** The fonts of the launcher's labels, on every text of the view. */
    void applyCustomTypeface(View view) {
        DeviceProfile grid = getSessionConfig();
        if (grid.iconTypeface == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(grid.iconTypeface, grid.iconTypefaceStyle);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyCustomTypeface(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** While an item is dragged onto the desktop, the screen keeps its orientation. */
    void updateOrientation(boolean allowRotation) {
        setRequestedOrientation(allowRotation ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    void unlockScreenOrientation(boolean immediate, boolean delayed) {
        updateOrientation(true);
    }

    CellLayout getCellLayout(long container, long screenId) {
        return container == ItemInfo.CONTAINER_HOTSEAT ? hotseat.getLayout() : workspace.getScreenWithId(screenId);
    }

    /** The app already has an icon on a desktop page. */
    boolean isShortcutAdded(ShortcutInfo shortcut) {
        ComponentName component = shortcut.intent == null ? null : shortcut.intent.getComponent();
        if (component == null) {
            return false;
        }
        for (ItemInfo item : model.getItemsForComponent(component)) {
            if (item.container == ItemInfo.CONTAINER_DESKTOP) {
                return true;
            }
        }
        return false;
    }

    void addAppShortcut(Intent intent, long container, long screenId, int x, int y) {
        ShortcutInfo shortcut = new ShortcutInfo(intent.getComponent(), iconCache);
        LauncherModel.addItemToDatabase(this, shortcut, container, screenId, x, y);
        bindItem(shortcut);
    }

    FolderIcon addFolder(CellLayout layout, long screenId, int x, int y) {
        return addFolderToContainer(layout, ItemInfo.CONTAINER_DESKTOP, screenId, x, y, false, true);
    }

    /** A new empty folder at the cell; saved unless save is false, and opened when open is set. */
    FolderIcon addFolderToContainer(CellLayout layout, long container, long screenId, int x, int y, boolean open,
                                    boolean save) {
        FolderInfo folder = new FolderInfo();
        folder.title = getText(R.string.folder_name);
        if (save) {
            LauncherModel.addItemToDatabase(this, folder, container, screenId, x, y);
        }
        FolderIcon icon = FolderIcon.createIcon(this, layout, folder);
        workspace.addInScreen(icon, container, screenId, x, y, 1, 1);
        if (open) {
            openFolder(icon);
        }
        return icon;
    }

    /** A folder of the apps, with the title, on a free cell of the current page. */
    boolean addFolderWithApps(CharSequence title, List<ComponentName> apps) {
        CellLayout page = (CellLayout) workspace.getPageAt(workspace.getCurrentPage());
        int[] cell = new int[2];
        if (page == null || !page.findCellForSpan(cell, 1, 1)) {
            showOutOfSpaceMessage();
            return false;
        }
        FolderIcon icon = addFolder(page, workspace.getScreenIdForLayout(page), cell[0], cell[1]);
        icon.getInfo().setTitle(title);
        LauncherModel.updateItemInDatabase(this, icon.getInfo());
        for (ComponentName app : apps) {
            icon.addItem(new ShortcutInfo(app, iconCache));
        }
        return true;
    }

    void addSearchWidget() {
        addOwnWidget(8081);
    }

    void addAppSearchWidget() {
        addOwnWidget(8095);
    }

    /** One of the launcher's own search bars, a row wide, on the current page. */
    private void addOwnWidget(int viewId) {
        PendingAddCustomWidgetInfo pending = new PendingAddCustomWidgetInfo(
                new LauncherAppWidgetInfo(viewId, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET));
        pending.spanX = Math.min(4, getSessionConfig().desktopColumns);
        addItemToCurrentPage(pending);
    }

    /** The item on a free area of its span on the current page. */
    public void addItemToCurrentPage(PendingAddItemInfo info) {
        CellLayout page = (CellLayout) workspace.getPageAt(workspace.getCurrentPage());
        int[] cell = new int[2];
        if (page == null || !page.findCellForSpan(cell, info.spanX, info.spanY)) {
            showOutOfSpaceMessage();
            return;
        }
        addPendingItem(info, ItemInfo.CONTAINER_DESKTOP, workspace.getScreenIdForLayout(page), cell);
    }

    /** The edit mode's item at the cell: a widget goes there, a shortcut activity makes its shortcut. */
    void addPendingItem(PendingAddItemInfo info, long container, long screenId, int[] cell) {
        int[] span = {info.spanX, info.spanY};
        if (info instanceof PendingAddCustomWidgetInfo) {
            addCustomWidget((PendingAddCustomWidgetInfo) info, container, screenId, cell, span);
        } else if (info instanceof com.cydarel.launcher.widget.PendingAddWidgetInfo) {
            addAppWidget((com.cydarel.launcher.widget.PendingAddWidgetInfo) info, container, screenId, cell, span);
        } else {
            setPendingAddInfo(container, screenId, cell, span);
            startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(info.componentName),
                    REQUEST_CREATE_SHORTCUT);
        }
    }

    private void setPendingAddInfo(long container, long screenId, int[] cell, int[] span) {
        pendingAddInfo.container = container;
        pendingAddInfo.screenId = screenId;
        pendingAddInfo.cellX = cell[0];
        pendingAddInfo.cellY = cell[1];
        pendingAddInfo.spanX = span[0];
        pendingAddInfo.spanY = span[1];
    }

    /**
     * One of the launcher's own widgets, saved with its view id; without a cell it takes the first
     * free area of its span. False when the page has no room.
     */
    boolean addCustomWidget(PendingAddCustomWidgetInfo pending, long container, long screenId, int[] cell,
                            int[] span) {
        CellLayout layout = getCellLayout(container, screenId);
        int[] target = cell[0] >= 0 ? cell : new int[2];
        if (layout == null || cell[0] < 0 && !layout.findCellForSpan(target, span[0], span[1])) {
            showOutOfSpaceMessage();
            return false;
        }
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(pending.widgetInfo.viewId,
                ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
        widget.appWidgetId = pending.widgetInfo.appWidgetId;
        widget.spanX = span[0];
        widget.spanY = span[1];
        widget.minSpanX = pending.minSpanX;
        widget.minSpanY = pending.minSpanY;
        LauncherModel.addItemToDatabase(this, widget, container, screenId, target[0], target[1]);
        bindItem(widget);
        return true;
    }

    /** A widget's view: the host's view of an app widget whose provider is there. */
    private View createWidgetView(LauncherAppWidgetInfo info) {
        if (info.itemType == ItemInfo.ITEM_TYPE_CUSTOM_WIDGET) {
            return createOwnWidgetView(info);
        }
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(getApplicationContext())
                .getAppWidgetInfo(info.appWidgetId);
        if (provider == null) {
            return createWidgetPlaceholder(info);
        }
        View view = appWidgetHost.createView(this, info.appWidgetId, provider);
        view.setTag(info);
        return view;
    }

    /**
     * Adds the app widget at the cell. A widget bound while it was dragged brings its view; any
     * other gets an id, bound (the user is asked when the launcher may not bind by itself).
     */
    void addAppWidget(com.cydarel.launcher.widget.PendingAddWidgetInfo info, long container, long screenId,
                      int[] cell, int[] span) {
        setPendingAddInfo(container, screenId, cell, span);
        pendingAddWidgetInfo = info.info;
        if (info.boundWidget != null) {
            android.appwidget.AppWidgetHostView view = info.boundWidget;
            info.boundWidget = null;
            dragLayer.removeView(view);
            view.setVisibility(View.VISIBLE);
            new WidgetBindTask(this, view.getAppWidgetId(), view, 1).run();
            return;
        }
        pendingAddWidgetId = appWidgetHost.allocateAppWidgetId();
        if (com.cydarel.launcher.appwidget.WidgetBindingService.getInstance(this)
                .bindAppWidgetId(pendingAddWidgetId, info.info, info.bindOptions)) {
            onWidgetBound(false);
        } else {
            Intent bind = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAddWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, info.bindOptions);
            startActivityForResult(bind, REQUEST_BIND_APPWIDGET);
        }
    }

    /** A bound widget: its configure screen first, when it has one and is not yet configured; else it goes on the page. */
    private void onWidgetBound(boolean configured) {
        if (!configured && pendingAddWidgetInfo.configure != null) {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setComponent(pendingAddWidgetInfo.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAddWidgetId), REQUEST_CREATE_APPWIDGET);
        } else {
            new WidgetBindTask(this, pendingAddWidgetId,
                    appWidgetHost.createView(this, pendingAddWidgetId, pendingAddWidgetInfo), 1).run();
        }
    }

    /** Saves the widget at the cell kept for it and shows its view there. */
    void addAppWidget(int appWidgetId, long container, long screenId, android.appwidget.AppWidgetHostView hostView,
                      AppWidgetProviderInfo provider) {
        CellLayout layout = getCellLayout(container, screenId);
        View placeholder = pendingCellXY == null || layout == null ? null : layout.getChildAt(pendingCellXY[0], pendingCellXY[1]);
        if (placeholder != null && placeholder.getTag() instanceof LauncherAppWidgetInfo) {
            // The widget added by broadcast takes the place of the placeholder that asked for it.
            layout.removeView(placeholder);
            LauncherModel.deleteItemFromDatabase(this, (ItemInfo) placeholder.getTag());
        }
        pendingCellXY = null;
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, provider.provider);
        info.spanX = pendingAddInfo.spanX;
        info.spanY = pendingAddInfo.spanY;
        LauncherModel.addItemToDatabase(this, info, container, screenId, pendingAddInfo.cellX, pendingAddInfo.cellY);
        hostView.setTag(info);
        workspace.addInScreen(hostView, container, screenId, info.cellX, info.cellY, info.spanX, info.spanY);
    }

    /** The shortcut that an app's shortcut activity made, at the cell kept for it. */
    private void completeAddShortcut(Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent == null) {
            return;
        }
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.intent = intent;
        shortcut.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        Intent.ShortcutIconResource iconResource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        if (icon == null && iconResource != null) {
            try {
                android.content.res.Resources resources =
                        getPackageManager().getResourcesForApplication(iconResource.packageName);
                Drawable drawable = resources.getDrawable(
                        resources.getIdentifier(iconResource.resourceName, null, null), null);
                icon = IconUtils.drawableToIconBitmap(drawable, this);
            } catch (android.content.pm.PackageManager.NameNotFoundException
                    | android.content.res.Resources.NotFoundException e) {
                Log.w(TAG, "Shortcut icon not found: " + iconResource.resourceName);
            }
        }
        shortcut.setIcon(icon != null ? IconUtils.createIconBitmap(icon, this) : iconCache.getIcon(intent));
        LauncherModel.addItemToDatabase(this, shortcut, pendingAddInfo.container, pendingAddInfo.screenId,
                pendingAddInfo.cellX, pendingAddInfo.cellY);
        bindItem(shortcut);
    }

    /** The answers of the screens that the edit mode opened; false for another request. */
    private boolean onEditModeResult(int requestCode, int resultCode, Intent data) {
        boolean ok = resultCode == RESULT_OK && data != null;
        switch (requestCode) {
            case REQUEST_GAME_FOLDER:
            case REQUEST_SUPER_FOLDER:
            case REQUEST_SECURE_FOLDER:
                if (ok) {
                    ArrayList<ComponentName> apps = data.getParcelableArrayListExtra("intent_key_apps");
                    CharSequence title = data.getStringExtra("intent_key_title");
                    if (requestCode == REQUEST_SECURE_FOLDER) {
                        StringBuilder secure = new StringBuilder();
                        for (ComponentName app : apps) {
                            secure.append(app.flattenToString()).append(';');
                        }
                        SettingsPrefs.setSecureApps(this, secure.toString());
                        title = getText(R.string.string_secure_name);
                    }
                    addFolderWithApps(title, apps);
                }
                return true;
            case REQUEST_BIND_APPWIDGET:
            case REQUEST_CREATE_APPWIDGET:
                if (resultCode == RESULT_OK) {
                    onWidgetBound(requestCode == REQUEST_CREATE_APPWIDGET);
                } else {
                    appWidgetHost.deleteAppWidgetId(pendingAddWidgetId);
                    pendingCellXY = null;
                }
                return true;
            case REQUEST_CREATE_SHORTCUT:
                if (ok) {
                    completeAddShortcut(data);
                }
                return true;
            default:
                return false;
        }
    }

    // ---- the drawer ----

    boolean isAllAppsVisible() {
        return appsCustomizeTabHost.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the drawer on the content: the tab host hears the transition's start, and at its end
     * the views under it hide.
     */
    void showAppsCustomize(final boolean animated, ContentType contentType, boolean firstPage) {
        if (isAllAppsVisible()) {
            return;
        }
        closeFolder();
        appsCustomizeTabHost.selectTab(contentType);
        if (firstPage) {
            appsCustomizePagedView.setCurrentPage(0);
        }
        appsCustomizeTabHost.updateTabBarVisibility(contentType);
        appsCustomizeTabHost.updateRulerVisibility(contentType);
        appsCustomizeTabHost.setVisibility(View.VISIBLE);
        appsCustomizeTabHost.onLauncherShowStart(this, animated);
        appsCustomizeTabHost.onLauncherShown(this, animated, false);
        appsCustomizeTabHost.setAlpha(animated ? 0f : 1f);
        appsCustomizeTabHost.setScaleX(drawerZoom(animated));
        appsCustomizeTabHost.setScaleY(drawerZoom(animated));
        appsCustomizeTabHost.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(animated ? 250 : 0).withEndAction(new Runnable() {
            @Override
            public void run() {
                appsCustomizeTabHost.onLauncherHidden(Launcher.this, animated, false);
                appsCustomizeTabHost.post(new ShowContentRunnable(appsCustomizeTabHost));
            }
        }).start();
    }

    /** Hides the drawer: the views under it show again first. */
    void showWorkspace(final boolean animated) {
        if (!isAllAppsVisible()) {
            return;
        }
        appsCustomizeTabHost.onLauncherShowStart(this, animated);
        appsCustomizeTabHost.onLauncherShown(this, animated, true);
        appsCustomizeTabHost.animate().alpha(0f).scaleX(drawerZoom(animated)).scaleY(drawerZoom(animated)).setDuration(animated ? 250 : 0).withEndAction(new Runnable() {
            @Override
            public void run() {
                appsCustomizeTabHost.onLauncherHidden(Launcher.this, animated, true);
                appsCustomizeTabHost.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    /** The drawer's transition animation: "Zoom" scales it while it fades, "Default" only fades. */
    private float drawerZoom(boolean animated) {
        return animated && "Zoom".equals(SettingsPrefs.getTransitionAnimation(this)) ? 0.8f : 1f;
    }

    /** The wallpaper source "2" of the settings: the current theme's own wallpaper goes on. */
    void applyWallpaperSource() {
        if (!"2".equals(SettingsPrefs.getWallpaperSource(this))) {
            return;
        }
        java.io.File file = new java.io.File(SettingsPrefs.themeBasePath + SettingsPrefs.getThemeName(this) + "/wallpaper.jpg");
        if (!file.exists()) {
            com.cydarel.launcher.theme.IconThemeApplyActivity.applyThemeWallpaper(this, SettingsPrefs.getThemePackage(this));
            return;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            WallpaperManager.getInstance(this).setStream(in);
        } catch (IOException e) {
            Log.w("Launcher", "theme wallpaper", e);
        }
    }

    /** The view over the drawer that its transition leaves alone: the app search panel. */
    View getOverlayView() {
        return searchPanel;
    }

    /** A teaching overlay on the desktop goes once the drawer shows. */
    void dismissWorkspaceCling(View cling) {
        if (cling != null && cling.getParent() != null) {
            ((ViewGroup) cling.getParent()).removeView(cling);
        }
    }

    /** Guest mode has no pattern yet: offers to choose the one that ends it. */
    void showSetPasswordDialogForGuestMode() {
        new MaterialDialog.Builder(this).title(R.string.guest_mode_set_title).content(R.string.guest_mode_set_message)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel).callback(new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Its answer (1107) has the drawer leave out the guest-hidden apps at once.
                        startActivityForResult(new Intent(Launcher.this, ChooseLockPattern.class).putExtra("mode", 1), 1107);
                    }
                }).show();
    }

    void openHideApps() {
        startActivity(new Intent(this, HideAppsShowActivity.class));
    }

    /** The ruler shows or hides as the drawer settings say. */
    void refreshQuickAZBar() {
        appsCustomizeTabHost.updateRulerVisibility(appsCustomizePagedView.getContentType());
    }

    /** The drawer's background: the wallpaper, blurred, when the host gives one. */
    void applyBlurredWallpaper() {
        Drawable wallpaper = WallpaperManager.getInstance(this).peekDrawable();
        if (wallpaper == null) {
            return;
        }
        int width = Math.max(1, wallpaper.getIntrinsicWidth() / 16);
        int height = Math.max(1, wallpaper.getIntrinsicHeight() / 16);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        wallpaper.setBounds(0, 0, width, height);
        wallpaper.draw(new Canvas(small));
        BitmapDrawable blurred = new BitmapDrawable(getResources(), small);
        blurred.setFilterBitmap(true);
        appsCustomizeTabHost.setBackground(blurred);
    }

    /** The apps last started from the launcher that are still installed, newest first. */
    ArrayList<ResolveInfo> getRecentApps() {
        ArrayList<ResolveInfo> recents = new ArrayList<ResolveInfo>();
        for (String flat : SettingsPrefs.getRecentApps(this).split(";")) {
            ComponentName component = ComponentName.unflattenFromString(flat);
            if (component == null) {
                continue;
            }
            ResolveInfo info = getPackageManager().resolveActivity(
                    new Intent().setComponent(component), 0);
            if (info != null) {
                recents.add(info);
            }
        }
        return recents;
    }

    private void rememberLaunch(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        String flat = intent.getComponent().flattenToString();
        StringBuilder recents = new StringBuilder(flat);
        int count = 1;
        for (String other : SettingsPrefs.getRecentApps(this).split(";")) {
            if (!other.isEmpty() && !other.equals(flat) && count < 8) {
                recents.append(';').append(other);
                count++;
            }
        }
        SettingsPrefs.setRecentApps(this, recents.toString());
    }

    /** Takes the themes applied while the home screen is up. */
    private final ColorThemeListener colorThemeListener = new ColorThemeListener(this);
    /** The icon colour theme changed: the icons are drawn again when the home screen is back. */
    boolean colorThemeChanged;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (colorThemeChanged) {
            colorThemeChanged = false;
            reloadTheme();
        }
    }

    /** A new theme: icons and folders are drawn again from it. */
    void reloadTheme() {
        iconCache.flush();
        model.startLoader();
    }

    // ---- search ----

    /** Web search: the search key, or the prompt's button. */
    @Override
    public boolean onSearchRequested() {
        new SearchAction(this).onSearchRequested();
        return true;
    }

    void showSearchDialog() {
        if (searchPromptDialog != null && !searchPromptDialog.isShowing()) {
            searchPromptDialog.show();
        }
    }

    void dismissDialog() {
        if (searchPromptDialog != null) {
            searchPromptDialog.dismiss();
            searchPromptDialog = null;
        }
    }

    /**
     * The app search panel over the drawer: typed letters, or the keypad's digits as on a phone
     * keypad, narrow the apps down; a result starts its app.
     */
    public void showAppsSearch(List<AppInfo> apps) {
        if (searchPanel != null) {
            return;
        }
        searchPanel = LayoutInflater.from(this).inflate(R.layout.apps_search, dragLayer, false);
        dragLayer.addView(searchPanel);
        searchEdit = (TextView) searchPanel.findViewById(R.id.search_edit);
        searchAdapter = new AppSearchAdapter(this, apps);
        GridView results = (GridView) searchPanel.findViewById(R.id.search_results);
        results.setAdapter(searchAdapter);
        results.setOnItemClickListener(new AppItemClickListener(this));
        SearchKeyClickListener keys = new SearchKeyClickListener(this);
        int[] keyIds = {R.id.customsearch_weather, R.id.customsearch_video, R.id.customsearch_photo,
                R.id.customsearch_music, R.id.customsearch_maps, R.id.customsearch_weixin,
                R.id.customsearch_yinyong, R.id.customsearch_1mai, R.id.customsearch_krmi,
                R.id.customsearch_browser, R.id.customsearch_google, R.id.btn_quite};
        for (int id : keyIds) {
            searchPanel.findViewById(id).setOnClickListener(keys);
        }
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        filterSearchResults();
    }

    void hideAppsSearch() {
        if (searchPanel != null) {
            dragLayer.removeView(searchPanel);
            searchPanel = null;
            searchEdit = null;
        }
    }

    /** Narrows the search results down to what the search field holds. */
    void filterSearchResults() {
        if (searchEdit != null) {
            searchAdapter.filter(searchEdit.getText().toString());
        }
    }

    /** A key of the search keypad, as if typed into the search field. */
    void sendKeyEvent(int keyCode) {
        if (searchEdit != null) {
            searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        if (waitingForWorkspace || Workspace.isTransitionInProgress()) {
            return;
        }
        Object tag = v.getTag();
        if (onSettingTileClick(v)) {
            return;
        }
        if (v.getId() == R.id.all_apps_button) {
            showAppsCustomize(true, ContentType.Applications, false);
        } else if (v.getId() == R.id.search_button_container) {
            onSearchRequested();
        } else if (tag instanceof ShortcutInfo) {
            startActivitySafely(((ShortcutInfo) tag).intent);
            closeFolder();
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    /** A long press on an item drags it; on a page it enters OVERVIEW, with each page's controls. */
    @Override
    public boolean onLongClick(View v) {
        if (v.getTag() instanceof ItemInfo && workspace.state == WorkspaceState.NORMAL && !dragController.isDragging()) {
            if (SettingsPrefs.isDesktopLocked(this) && !SettingsPrefs.isLockOverridden(this)) {
                return showLockedHint();
            }
            return workspace.startDrag(v);
        }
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
        ComponentName component = intent.getComponent();
        String pattern = PatternStorage.getSavedPattern(this);
        if (component != null && intent != lockedIntent && pattern != null && SettingsPrefs.isAppLockEnabled(this)
                && (";" + SettingsPrefs.getSecurityApps(this)).contains(";" + component.flattenToString() + ";")) {
            lockedIntent = intent;
            UnlockPatternActivity.start(this, 1104, null, null);
            return true;
        }
        try {
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            rememberLaunch(intent);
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

    /** The intent action of the desktop's Facebook ad shortcut. */
    static final String ACTION_FB_AD = "com.cydarel.launcher.ACTION_FB_AD";

    /**
     * The ad caches load for the first time as the home screen starts (their timers reload them
     * after), and the stored offers are fetched again when they are old.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        com.cydarel.ad.FbAdManager.getInstance(this);
        com.cydarel.ad.CleanerAdManager.getInstance(this);
        sendBroadcast(new Intent("com.cydarel.launcher.RELOAD_FACEBOOKAD_DRAWER.ACTION"));
        sendBroadcast(new Intent("com.cydarel.launcher.RELOAD_FACEBOOKAD_DESKTOP.ACTION"));
        sendBroadcast(new Intent("com.s.launcher.RELOAD_FACEBOOKAD_CLEANER.ACTION"));
        if (com.cydarel.ad.YeahMobiService.shouldRefreshOffers(this)) {
            com.cydarel.ad.YeahMobiService.startYeahService(this);
        }
        // A quiet update check (its notices) and the info centre's messages.
        com.cydarel.launcher.update.CheckUpdateService.checkUpdate(this, false, true, null);
        com.cydarel.launcher.update.InfoCenterConfigService.startConfigFetch(this, 0);
    }

    static boolean isFbAdItem(ShortcutInfo info) {
        return info.intent != null && ACTION_FB_AD.equals(info.intent.getAction());
    }

    /** A shortcut of the theme store. */
    static boolean isThemeIntent(Intent intent) {
        return intent != null && intent.getComponent() != null
                && THEME_STORE.equals(intent.getComponent().getClassName());
    }

    /** A shortcut of the app picks. */
    static boolean isPicksIntent(Intent intent) {
        return intent != null && intent.getComponent() != null
                && com.cydarel.ad.AdAppRecommendActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** The desktop's ad shortcuts take the loaded Facebook ad (FbIconUpdateTask). */
    void refreshCellLayouts() {
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            layout.post(new FbIconUpdateTask(this, layout.getChildrenContainer()));
        }
    }

    /** Redraws the theme ("THEME") or picks ("APPS") shortcuts, with the red point while marked. */
    void notifyWorkspaceCells(boolean marked, String filter) {
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            layout.post(new IconRefreshTask(this, layout.getChildrenContainer(), filter, marked));
        }
    }

    // ---- dialogs and delayed actions ----

    /** Back on the home screen at rest: the way out is another home app, picked in the settings. */
    void showExitDialog() {
        new MaterialDialog.Builder(this).title(R.string.exit_dialog_title).content(R.string.exit_dialog_content)
                .positiveText(R.string.exit_dialog_settings).negativeText(R.string.cancel)
                .callback(new ExitDialogCallback(this)).show();
    }

    /** Asks before the package installer is asked to uninstall the package. */
    void confirmUninstall(String packageName) {
        new MaterialDialog.Builder(this).title(R.string.uninstall_dialog_title).content(R.string.uninstall_dialog_content)
                .positiveText(R.string.uninstall_dialog_ok).negativeText(R.string.cancel)
                .callback(new ConfirmDialogCallback(this, 1, packageName)).show();
    }

    /** The view over the desktop that the drop target bar takes the place of during a drag. */
    View getExtraSearchView() {
        return findViewById(R.id.search_button_container);
    }

    void startApplicationDetailsActivity(ComponentName component) {
        startActivitySafely(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.getPackageName(), null)));
    }

    void showOutOfSpaceMessage() {
        Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    /** Runs the action bound in the gesture settings to a gesture of Workspace.handleGesture. */
    public void runGestureAction(int gesture) {
        if (gesture == 3 && lockScreen("pref_guesture_desktop_double_tap_to_turn_off_screen")) {
            return;
        }
        String action;
        switch (gesture) {
            case 1:
                action = SettingsPrefs.getSwipeUpAction(this);
                break;
            case 2:
                action = SettingsPrefs.getSwipeDownAction(this);
                break;
            case 3:
                action = SettingsPrefs.getDesktopDoubleTapAction(this);
                break;
            case 4:
                action = SettingsPrefs.getLongPressMenuAction(this);
                break;
            case 5:
                action = SettingsPrefs.getPinchInAction(this);
                break;
            case 6:
                action = SettingsPrefs.getPinchOutAction(this);
                break;
            case 10:
                action = SettingsPrefs.getTwoFingersUpAction(this);
                break;
            case 11:
                action = SettingsPrefs.getTwoFingersDownAction(this);
                break;
            case 12:
                action = SettingsPrefs.getRotateCcwAction(this);
                break;
            case 13:
                action = SettingsPrefs.getRotateCwAction(this);
                break;
            default:
                return;
        }
        runLauncherAction(action);
    }

    /** With the setting on and the device admin granted, the screen turns off; true when it did. */
    private boolean lockScreen(String key) {
        DevicePolicyManager policy = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (!SettingsPrefs.getBoolean(this, key)
                || !policy.isAdminActive(new ComponentName(this, DeviceAdminHomeButtonReceiver.class))) {
            return false;
        }
        policy.lockNow();
        return true;
    }

    /**
     * A launcher action of the gesture settings: 1 the drawer, 2 the settings, 3 the
     * notifications, 4 the pages' overview, 5 search, 6 the first page; an intent URI starts it.
     */
    void runLauncherAction(String action) {
        switch (action) {
            case "0":
                break;
            case "1":
                showAppsCustomize(true, ContentType.Applications, false);
                break;
            case "2":
                openSettings();
                break;
            case "3":
                expandNotifications();
                break;
            case "4":
                workspace.setState(WorkspaceState.OVERVIEW);
                break;
            case "5":
                onSearchRequested();
                break;
            case "6":
                workspace.snapToPage(0);
                break;
            default:
                try {
                    startActivitySafely(Intent.parseUri(action, 0));
                } catch (URISyntaxException e) {
                    Log.w(TAG, "Unknown gesture action " + action);
                }
        }
    }

    /** Opens the notification shade through the status bar service, where the host allows it. */
    private void expandNotifications() {
        try {
            Object statusBar = getSystemService("statusbar");
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (Exception e) {
            Log.w(TAG, "Cannot open the notifications", e);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            runGestureAction(4);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void openSettings() {
        startActivitySafely(new Intent(this, LauncherSetting.class).putExtra("extra_workspace_height", workspace.getHeight()));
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
        if (onEditModeResult(requestCode, resultCode, data)) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 1101) {
            openHideApps();
        } else if (resultCode == RESULT_OK && requestCode == 1104 && lockedIntent != null) {
            startActivitySafely(lockedIntent);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_FAVORITE_APPS) {
            SettingsPrefs.setToucherFavoriteApps(this, data.getStringExtra("intent_key_apps"));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_TOOL_APPS) {
            SettingsPrefs.setToolSelectedApps(this, data.getStringExtra("intent_key_apps"));
        } else if (resultCode == RESULT_OK && (requestCode == 1105 || requestCode == 1106)) {
            guestUnlocked = true;
            appsCustomizePagedView.refreshApps();
        } else if (resultCode == RESULT_OK && requestCode == 1107) {
            appsCustomizePagedView.refreshApps();
        }
        if (requestCode == 1104) {
            lockedIntent = null;
        }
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

    // ---- unread badges, ringer icon and weather ----

    /** The app that gets the missed-call badge, as the unread-count plug-in names it. */
    static String missedCallCountString;
    /** The app that gets the unread-SMS badge, as the plug-in names it. */
    static String smsNotifierPackage;
    /** Up to five apps chosen for unread badges: each key is the app's flattened component. */
    boolean firstCustomUnreadEnabled, secondCustomUnreadEnabled, thirdCustomUnreadEnabled,
            fourthCustomUnreadEnabled, fifthCustomUnreadEnabled;
    String firstCustomUnreadKey, secondCustomUnreadKey, thirdCustomUnreadKey, fourthCustomUnreadKey,
            fifthCustomUnreadKey;
    /** The unread counts by the plug-in's message (2013 SMS ... 2023 the fifth chosen app). */
    final android.util.SparseIntArray unreadCounts = new android.util.SparseIntArray();
    final Handler unreadHandler = new UnreadHandler(this);
    /** Shows while the ringer is silent or vibrates. */
    View ringerModeIcon;
    com.cydarel.nicewidget.weather.WeatherReport weatherReport;
    private NotifierReceiver notifierReceiver;
    private RingerModeReceiver ringerModeReceiver;

    /** The plug-in's action for a chosen app: its package. */
    static String keyToAction(String key) {
        ComponentName component = key == null ? null : ComponentName.unflattenFromString(key);
        return component != null ? component.getPackageName() : key;
    }

    /** The app whose icons show the count of a plug-in message, or null. */
    String unreadPackage(int what) {
        switch (what) {
            case 2013:
                return smsNotifierPackage;
            case 2014:
                return missedCallCountString;
            case 2015:
                return "com.google.android.gm";
            case 2016:
                return "com.fsck.k9";
            case 2017:
                return "com.android.email";
            case 2019:
                return keyToAction(firstCustomUnreadKey);
            case 2020:
                return keyToAction(secondCustomUnreadKey);
            case 2021:
                return keyToAction(thirdCustomUnreadKey);
            case 2022:
                return keyToAction(fourthCustomUnreadKey);
            case 2023:
                return keyToAction(fifthCustomUnreadKey);
        }
        return null;
    }

    /** The icons of the app on the pages and in the dock show its unread count. */
    void updateAppUnread(String pkg) {
        if (pkg != null) {
            showUnreadBadges(pkg);
        }
    }

    /** Every icon shows its app's unread count again. */
    void refreshBadgeCounts() {
        showUnreadBadges(null);
    }

    private void showUnreadBadges(String onlyPackage) {
        if (workspace == null) {
            return;
        }
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            CellLayoutPosition container = layout.getChildrenContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                Intent intent = view.getTag() instanceof ShortcutInfo ? ((ShortcutInfo) view.getTag()).intent : null;
                String pkg = intent != null && intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
                if (pkg == null || onlyPackage != null && !onlyPackage.equals(pkg)) {
                    continue;
                }
                int count = 0;
                for (int k = 0; k < unreadCounts.size(); k++) {
                    if (pkg.equals(unreadPackage(unreadCounts.keyAt(k)))) {
                        count += unreadCounts.valueAt(k);
                    }
                }
                UnreadBadgeDrawable.show(view, count);
            }
        }
    }

    /** The weather views on the pages show the new weather. */
    void refreshWeather(com.cydarel.nicewidget.weather.WeatherReport weatherData) {
        weatherReport = weatherData;
        for (CellLayout layout : workspace.getWorkspaceAndHotseatCellLayouts()) {
            View weatherView = layout.findViewById(R.id.weatherView);
            if (weatherView != null) {
                com.cydarel.nicewidget.weather.WeatherViewHelper.bind(weatherView, weatherData);
            }
        }
    }

    /** The ringer icon and the receivers of the ringer mode and the unread-count plug-in. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ringerModeIcon == null) {
            ringerModeIcon = LayoutInflater.from(this).inflate(R.layout.ringer_mode_icon, dragLayer, false);
            dragLayer.addView(ringerModeIcon);
        }
        ringerModeReceiver = new RingerModeReceiver(this);
        registerReceiver(ringerModeReceiver, new android.content.IntentFilter(android.media.AudioManager.RINGER_MODE_CHANGED_ACTION));
        ringerModeReceiver.onReceive(this, null);
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String name : new String[]{"CALL", "SMS", "GMAIL", "K9MAIL", "SAMSUNGMAIL"}) {
            filter.addAction("com.kk.notifier.ACTION_" + name + "_NOTIFICATION");
        }
        for (String key : new String[]{firstCustomUnreadKey, secondCustomUnreadKey, thirdCustomUnreadKey,
                fourthCustomUnreadKey, fifthCustomUnreadKey}) {
            if (key != null) {
                filter.addAction("com.kk.notifier.ACTION." + keyToAction(key));
            }
        }
        notifierReceiver = new NotifierReceiver(this);
        registerReceiver(notifierReceiver, filter);
        registerReceiver(broadcastReceiver, broadcastFilter());
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(colorThemeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        unregisterReceiver(ringerModeReceiver);
        unregisterReceiver(notifierReceiver);
        unregisterReceiver(broadcastReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(colorThemeListener);
        super.onDetachedFromWindow();
    }

    // ---- desktop screenshot ----

    /** The page that shows, as the screenshot and edit mode read it. */
    int getScreenCount() {
        return workspace.getCurrentPage();
    }

    /** Captures the desktop with its wallpaper into the screenshot folder. */
    void startBackgroundLoad() {
        workspace.post(new ScreenshotTask(this));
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

    /** The desktop is locked (desktop screen management): items stay where they are. */
    boolean showLockedHint() {
        Toast.makeText(this, R.string.desktop_locked_hint, Toast.LENGTH_SHORT).show();
        return true;
    }

    /** The display's full size, recorded when the launcher is created; the menu panels fit to it. */
    public static android.graphics.Point sDisplaySize;

    // The launcher's own widgets on the desktop, by their view id; an id without a widget of its
    // own shows its name.

    View createOwnWidgetView(LauncherAppWidgetInfo info) {
        View view;
        switch (info.viewId) {
            case 8080:
                view = new com.cydarel.lowidget.MemoryCleanWidget(this);
                break;
            case 8081:
                view = new com.cydarel.lowidget.SearchWidgetView(this, true);
                break;
            case 8095:
                view = new com.cydarel.lowidget.SearchWidgetView(this, false);
                break;
            case 8082:
                view = new com.cydarel.lowidget.RecommendView(this);
                break;
            case 8086:
                view = new com.cydarel.lowidget.SuperWidgetView(this, 8086);
                break;
            case 8092:
                view = new com.cydarel.lowidget.CircleCleanWidget(this);
                break;
            case 8093:
                view = new com.cydarel.lowidget.ClockWidget(this);
                break;
            case 8087:
            case 8088:
            case 8089:
            case 8090:
            case 8091:
                view = new CustomWidgetView(this, info);
                break;
            default:
                TextView label = (TextView) LayoutInflater.from(this).inflate(R.layout.appwidget_placeholder, null);
                label.setText(ShortcutViewFactory.getLabel(this, info.viewId));
                view = label;
        }
        view.setTag(info);
        return view;
    }

    /** Asks the launcher to put another app's widget at the cell of the page (its place holder's). */
    public static void sendAddWidgetBroadcast(Context context, ComponentName component, int[] cellXY, int[] spanXY,
                                              long screenId) {
        context.sendBroadcast(new Intent("com.cydarel.ACTION_ADD_CUSTOM_WIDGET_EVENT").setPackage(context.getPackageName())
                .putExtra("extra_widget_componentname", component).putExtra("extra_widget_screen", screenId)
                .putExtra("extra_widget_cell", cellXY).putExtra("extra_widget_span", spanXY));
    }

    // The popup of a desktop item: it opens when a long press
    // ends where it began, and its actions run in ShortcutActionHandler.

    private ItemPreview itemPreview;

    void showItemPopup(View view, DragObject dragObject) {
        ItemActionPopup.show(this, view, dragObject);
    }

    /** The one preview of the launcher, for the item view given. */
    ItemPreview getOrCreatePreview(View anchor, LauncherState state) {
        if (itemPreview == null) {
            itemPreview = new ItemPreview(this);
        }
        itemPreview.anchor = anchor;
        itemPreview.state = state;
        return itemPreview;
    }

    GesturePopup createPopup(ItemInfo item) {
        return new GesturePopup(this, item);
    }

    /** A removed widget stops stepping on; the launcher steps no widget views itself, so none is kept. */
    void removeAutoAdvanceView(LauncherAppWidgetInfo info) {
    }

    /** A removed folder leaves the model's map of folders. */
    static void removeFolderInfo(FolderInfo folder) {
        LauncherModel.folders.remove(folder.id);
    }

    /** A screen opened from the launcher's own views comes in with the launcher's animation. */
    public static void overrideEnterTransition(Context context) {
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** The app's broadcasts to the running home screen. */
    private final LauncherBroadcastReceiver broadcastReceiver = new LauncherBroadcastReceiver(this);
    static final int REQUEST_FAVORITE_APPS = 51;
    static final int REQUEST_TOOL_APPS = 52;
    /** The theme's and the picks' icons on the desktop carry their red point. */
    static boolean sShowThemeIcons;
    static boolean sShowPicksIcons;
    static boolean sHasNotificationAccess;
    /** The drawer groups changed: the drawer's tabs are built again. */
    static boolean sGroupsChanged;
    /** The other names of the missed-call and SMS apps, as the unread-count plug-in gives them. */
    static String missedCallAlternateKeys;
    static String unreadSmsAlternateKeys;
    /** The kid zone runs over the home screen. */
    boolean kidZoneRunning;
    /** A widget is being removed: an added widget's app does not open then. */
    boolean deleteWidgetPending;
    /** The cell that a widget added by broadcast asks for. */
    int[] pendingCellXY;
    /** The browser's user agent, the source of the offer service. */
    String adSourceKey;
    /** The views of the gesture-cover widgets by their id. */
    final java.util.HashMap<Integer, View> widgetViews = new java.util.HashMap<Integer, View>();

    /** A new drawer folder, saved in the drawer. */
    FolderInfo createAppsFolderInfo(String title) {
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        LauncherModel.addItemToDatabase(this, folder, ItemInfo.CONTAINER_DRAWER, 0, 0, 0);
        return folder;
    }

    /** The folder holds the shortcuts given, the others leave it; the drawer shows it again. */
    void syncFolderContents(FolderInfo folder, List<ShortcutInfo> shortcuts, boolean animate) {
        if (folder == null || shortcuts == null) {
            return;
        }
        for (ShortcutInfo old : new ArrayList<ShortcutInfo>(folder.contents)) {
            folder.remove(old);
            LauncherModel.deleteItemFromDatabase(this, old);
        }
        for (int i = 0; i < shortcuts.size(); i++) {
            ShortcutInfo item = shortcuts.get(i);
            LauncherModel.addOrMoveItemInDatabase(this, item, folder.id, 0, i % 4, i / 4);
            folder.add(item);
        }
        appsCustomizePagedView.refreshApps();
    }

    /** A widget comes by broadcast: the desktop goes back to NORMAL to take it. */
    void onClickAddWidget() {
        closeFolder();
        if (workspace.state != WorkspaceState.NORMAL) {
            workspace.setState(WorkspaceState.NORMAL);
        }
    }

    /** Notifications reach the launcher while its listener is on. */
    boolean hasNotificationAccess() {
        String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(getPackageName());
    }

    /** The dock goes, as when another view covers the home screen. */
    void closeHotSeatView() {
        hotseat.setVisibility(View.INVISIBLE);
    }

    /** The battery saver's screen. */
    void boostBatterySaver() {
        startActivitySafely(new Intent(this, com.cydarel.lowidget.toolbox.battery.BatterySaverActivity.class));
    }

    /** Every action that LauncherBroadcastReceiver handles. */
    private android.content.IntentFilter broadcastFilter() {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : new String[]{"ACTION_DRAWER_ADD_FOLDER_EVENT", "ACTION_TOUCHER_ADD_FAVORITE_APPS",
                "ACTION_TOUCHER_CHANGE_BRIGHTNESS", "ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS", "ACTION_HIDE_APPS_CHANGE",
                "ACTION_GESTURE_COVER_WIDGET_EVENT", "ACTION_ADD_CUSTOM_WIDGET_EVENT", "ACTION_SCREEN_SHOT_MYACTIVITY_EVENT",
                "ACTION_APPLY_THEME", "ACTION_KIDZONE_ACTIVITY", "ACTION_KIDZONE_FINISH", "ACTION_UNLOCK_GUEST_MODE",
                "ACTION_HIDE_LAUNCHER_VIEW", "ACTION_ACTIVITY_BATTERY_SAVER", "ACTION_UPDATE_UNREAD",
                "ACTION_UNREAD_UPDATE_APP", "ACTION_LO_THEME_ICON_CHANGE", "ACTION_LOTOOL_SELECT", "ACTION_GROUPS_CHANGE",
                "ACTION_ALL_APPS", "ACTION_SHOW_TEACHING_VIEW", "ACTION_WEATHER_AUTO_UPDATE", "UPDATE_DESKTOP_ICON"}) {
            filter.addAction("com.cydarel." + action);
        }
        for (String action : new String[]{Intent.ACTION_WALLPAPER_CHANGED, getPackageName() + ".ACTION_PICKS_ICON_CHANGE",
                ".ACTION_UPDATA_BATMOBIAD", ".CHECK_GAME_UPDATE_ACTION", ".UPDATA_GAME_FOLDER_ACTION",
                "com.cydarel.launcher.UPDATE_DEKSTOP_FB_AD_ACTION", "com.ljh.YEAH_UPDATE_ACTION",
                "com.max.maxlauncher.ACTION_APPLY_NEW_THEME"}) {
            filter.addAction(action);
        }
        return filter;
    }

    /** Set while touches on the sliding menu's panels must be swallowed. */
    public static boolean sBlockTouch;

    /** The short tour of the launcher's gestures, from anywhere. */
    static void showTutorialDialog(Context context) {
        new MaterialDialog.Builder(context).title(R.string.tutorial_title).content(R.string.tutorial_content).positiveText(R.string.ok).show();
    }

    // ---- binding ----

    @Override
    public void startBinding() {
        waitingForWorkspace = true;
        closeFolder();
        workspace.removeAllWorkspaceScreens();
        hotseat.getLayout().removeAllViews();
        addAllAppsButton();
    }

    /** The dock's middle cell opens the drawer. */
    private void addAllAppsButton() {
        CellLayout dock = hotseat.getLayout();
        TextView button = (TextView) LayoutInflater.from(this).inflate(R.layout.all_apps_button, dock, false);
        button.setId(R.id.all_apps_button);
        button.setOnClickListener(this);
        dock.addViewToCellLayout(button, -1, R.id.all_apps_button,
                new CellLayout.LayoutParams(dock.getCountX() / 2, 0, 1, 1), true);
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
            view = createWidgetView((LauncherAppWidgetInfo) item);
        } else {
            return;
        }
        if (item.container == ItemInfo.CONTAINER_HOTSEAT && hotseat.getLayout().getChildAt(item.cellX, item.cellY) != null) {
            // The all-apps button keeps the dock's middle cell: the item takes the nearest free one.
            int[] cell = hotseat.getLayout().findNearestVacantArea(item.cellX, item.cellY, 1, 1, new int[2]);
            if (cell[0] < 0) {
                Log.w(TAG, "No free dock cell, item left unbound: " + item);
                return;
            }
            LauncherModel.moveItemInDatabase(this, item, item.container, item.screenId, cell[0], cell[1]);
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
        appsCustomizePagedView.refreshApps();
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
        appsCustomizePagedView.refreshApps();
    }

    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        workspace.updateShortcuts(apps);
        appsCustomizePagedView.refreshApps();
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
        appsCustomizePagedView.refreshApps();
    }

    @Override
    public void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts) {
        this.widgetsAndShortcuts = widgetsAndShortcuts;
    }
}
