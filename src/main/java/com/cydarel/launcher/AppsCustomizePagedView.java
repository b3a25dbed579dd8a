package com.cydarel.launcher;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.store.HiddenAppsStore;
import com.cydarel.launcher.util.DrawerLayoutStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * The drawer's content: the drawer folders and every app, in the order of the drawer settings,
 * laid out in the drawer style: pages of a grid ("Horizontal"), one list with the recent apps
 * first ("Vertical"), or the folders as categories over all the apps ("Vertical with category").
 * Each extra tab's group follows the apps on pages of its own.
 */
public class AppsCustomizePagedView extends PagedView implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, View.OnKeyListener, IconPressedCallback, DragSource {
    static final String STYLE_VERTICAL = "Vertical";
    static final String STYLE_CATEGORY = "Vertical with category";

    /** True: every newly installed app gets a desktop icon; false: only the games do. */
    static boolean addAllNewApps = true;
    /** The apps of the drawer, in its order. */
    public static List<AppInfo> allApps = new ArrayList<AppInfo>();

    final ArrayList<TabPageEntry> tabEntries = new ArrayList<TabPageEntry>();
    /** The tab whose page shows, and the tab the content was built for. */
    String currentTag = AppsCustomizeTabHost.APPS_TAB_TAG;
    String tabTag = AppsCustomizeTabHost.APPS_TAB_TAG;
    private ContentType contentType = ContentType.Applications;
    private Launcher launcher;
    private PagedViewIcon pressedIcon;
    AppsListAdapter listAdapter;
    GridView listView;
    LauncherSettingsHolder categoryHolder;
    /** The suggested apps' row on the first page, with its empty cells. */
    private int suggestionSlots;
    /** pref_drawer_wallpaper_scroll, as the pages were last built. */
    private boolean wallpaperScroll;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(Launcher launcher) {
        this.launcher = launcher;
    }

    ContentType getContentType() {
        return contentType;
    }

    void setContentType(ContentType type) {
        contentType = type;
        refreshPages();
    }

    /** Takes the launcher's apps again, in the drawer's order, and builds the pages. */
    void refreshApps() {
        if (launcher == null) {
            return;
        }
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(launcher.allApps);
        HashSet<String> hidden = HiddenAppsStore.getInstance(getContext()).getHiddenApps();
        // In guest mode the apps chosen for it hide too, until the guest pattern is drawn.
        if (SettingsPrefs.getGuestPassword(getContext()) != null && !launcher.guestUnlocked) {
            hidden.addAll(Arrays.asList(SettingsPrefs.getPrivacyApps(getContext()).split(";")));
        }
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (hidden.contains(apps.get(i).componentName.flattenToString())) {
                apps.remove(i);
            }
        }
        sortApps(getContext(), apps);
        allApps = apps;
        refreshPages();
    }

    /** By name, newest first in sort mode 1, or in the custom order of mode 3. */
    static void sortApps(Context context, ArrayList<AppInfo> apps) {
        final PackageManager pm = context.getPackageManager();
        Collections.sort(apps, new AppLabelComparator(pm));
        int mode = SettingsPrefs.getDrawerSortingMode(context);
        if (mode == 3) {
            final List<String> order = Arrays.asList(SettingsPrefs.getCustomAppOrder(context).split(";"));
            Collections.sort(apps, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    return Integer.compare(rank(order, a), rank(order, b));
                }
            });
        } else if (mode == 1) {
            Collections.sort(apps, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    return Long.compare(installTime(pm, b), installTime(pm, a));
                }
            });
        }
    }

    /** The app's place in the custom order; apps not in it come last, in the order they had. */
    private static int rank(List<String> order, AppInfo app) {
        int index = order.indexOf(app.componentName.flattenToString());
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    private static long installTime(PackageManager pm, AppInfo app) {
        try {
            return pm.getPackageInfo(app.componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The drawer style may have changed: build the pages again. */
    void updateStyle() {
        refreshPages();
    }

    void updateApps(ArrayList<ComponentName> added, ArrayList<ComponentName> removed) {
        refreshApps();
    }

    /** The apps to show until the next refresh, which sorts them. */
    void setApps(ArrayList<AppInfo> apps) {
        allApps = apps;
    }

    /** Back to the page given. */
    void resetPages(int page, int unused, boolean immediate) {
        setCurrentPage(page);
    }

    /** Builds the pages of the drawer style from the apps and the drawer folders. */
    void refreshPages() {
        removeAllViews();
        tabEntries.clear();
        listAdapter = null;
        listView = null;
        categoryHolder = null;
        suggestionSlots = 0;
        vertical = "vertical".equals(SettingsPrefs.getSlideOrientation(getContext()));
        // "Zoom" shrinks the pages as they scroll, as the desktop's zoom in does; "Default" slides.
        transitionEffect = "Zoom".equals(SettingsPrefs.getTransitionEffect(getContext())) ? 3 : -1;
        wallpaperScroll = SettingsPrefs.isDrawerWallpaperScrolling(getContext());
        if (launcher == null || contentType != ContentType.Applications) {
            return;
        }
        ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>(LauncherModel.drawerFolders);
        Collections.sort(folders, new TitleComparator(null));
        String style = DrawerLayoutStyle.getStyle();
        if (STYLE_VERTICAL.equals(style)) {
            listView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.apps_list_view, this, false);
            listAdapter = new AppsListAdapter(launcher, this, listView);
            ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(folders);
            items.addAll(allApps);
            boolean recents = SettingsPrefs.isRecentAndNewAppsEnabled(getContext());
            listAdapter.setItems(items, launcher.getRecentApps(), recents ? gridColumns() : 0);
            listView.setNumColumns(gridColumns());
            listView.setAdapter(listAdapter);
            listView.setOnScrollListener(listAdapter);
            listView.setFastScrollEnabled(true);
            addView(listView);
        } else if (STYLE_CATEGORY.equals(style)) {
            categoryHolder = new LauncherSettingsHolder(launcher, this);
            categoryHolder.bind(folders, allApps, gridColumns());
            addView(categoryHolder.scrollView);
        } else {
            ArrayList<ItemInfo> items = suggestedApps();
            suggestionSlots = items.size();
            items.addAll(folders);
            items.addAll(allApps);
            addGridPages(items);
        }
        addGroupPages();
        setCurrentPage(Math.min(currentPage, Math.max(0, getPageCount() - 1)));
    }

    /** App suggestions: one row of the apps last started, its empty cells null; none when off. */
    private ArrayList<ItemInfo> suggestedApps() {
        ArrayList<ItemInfo> row = new ArrayList<ItemInfo>();
        if (!SettingsPrefs.isAppSuggestionsEnabled(getContext())) {
            return row;
        }
        int columns = gridColumns();
        for (ResolveInfo recent : launcher.getRecentApps()) {
            for (AppInfo app : allApps) {
                if (row.size() < columns && app.componentName.getPackageName().equals(recent.activityInfo.packageName)
                        && app.componentName.getClassName().equals(recent.activityInfo.name)) {
                    row.add(app);
                }
            }
        }
        while (!row.isEmpty() && row.size() < columns) {
            row.add(null);
        }
        return row;
    }

    private int gridColumns() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().portraitColumns;
    }

    private void addGridPages(List<? extends ItemInfo> items) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int perPage = grid.portraitColumns * grid.portraitRows;
        BaseCellLayout page = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % perPage == 0) {
                page = addGridPage(grid);
            }
            int index = i % perPage;
            if (items.get(i) != null) {
                page.addViewToCellLayout(createItemView(items.get(i), page), -1, View.NO_ID,
                        new CellLayout.LayoutParams(index % grid.portraitColumns, index / grid.portraitColumns, 1, 1), true);
            }
        }
        if (page == null) {
            addGridPage(grid);
        }
    }

    /** An empty page of the grid; with "show pages as cards", a card of the card colour. */
    private BaseCellLayout addGridPage(DeviceProfile grid) {
        BaseCellLayout page = new BaseCellLayout(getContext(), this, null);
        page.setGridSize(grid.portraitColumns, grid.portraitRows);
        if (SettingsPrefs.isShowPagesAsCards(getContext())) {
            int margin = DensityUtils.dpToPx(8, getResources().getDisplayMetrics());
            page.setBackground(new InsetDrawable(new ColorDrawable(SettingsPrefs.getDrawerCardColor(getContext())), margin));
        }
        addView(page);
        return page;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The wallpaper follows the drawer's pages as it follows the desktop's.
        if (wallpaperScroll && getWindowToken() != null && getPageCount() > 1) {
            float offset = (vertical ? t : l) / (float) getScrollForPage(getPageCount() - 1);
            WallpaperManager.getInstance(getContext()).setWallpaperOffsets(getWindowToken(),
                    Math.max(0f, Math.min(1f, offset)), 0.5f);
        }
    }

    /** The pages of each extra tab's group, after the apps. */
    private void addGroupPages() {
        String[] specs = SettingsPrefs.getExtraTabSpecs(getContext()).split(";");
        if (specs.length % 4 != 0) {
            return;
        }
        HiddenAppsStore store = HiddenAppsStore.getInstance(getContext());
        for (int i = 0; i + 3 < specs.length; i += 4) {
            HashSet<String> members = store.getGroupApps(specs[i + 3]);
            ArrayList<AppInfo> groupApps = new ArrayList<AppInfo>();
            for (AppInfo app : allApps) {
                if (members.contains(app.componentName.flattenToString())) {
                    groupApps.add(app);
                }
            }
            tabEntries.add(new TabPageEntry(specs[i], getPageCount()));
            addGridPages(groupApps);
        }
    }

    View createItemView(ItemInfo item, android.view.ViewGroup parent) {
        View view;
        if (item instanceof FolderInfo) {
            FolderIcon folder = FolderIcon.createIcon(launcher, parent, (FolderInfo) item);
            folder.setTextColor(SettingsPrefs.getDrawerTextColor(getContext()));
            view = folder;
        } else {
            PagedViewIcon icon = (PagedViewIcon) LayoutInflater.from(getContext())
                    .inflate(R.layout.apps_grid_item_layout, parent, false);
            icon.applyFromAppInfo((AppInfo) item, this);
            icon.setOnClickListener(this);
            view = icon;
        }
        view.setOnLongClickListener(this);
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        return view;
    }

    /** Goes to the first app whose label starts with the letter ("#" for the others). */
    public void scrollToLetter(String letter) {
        for (int i = 0; i < allApps.size(); i++) {
            if (letterOf(allApps.get(i)).equals(letter)) {
                if (listView != null) {
                    listView.setSelection(listAdapter.getPositionOfItem(allApps.get(i)));
                    listAdapter.showSelectionView(listAdapter.getIndexOfItem(allApps.get(i)));
                } else if (categoryHolder != null) {
                    categoryHolder.showItem(allApps.get(i));
                } else {
                    DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
                    int index = i + LauncherModel.drawerFolders.size() + suggestionSlots;
                    snapToPage(index / (grid.portraitColumns * grid.portraitRows));
                }
                return;
            }
        }
    }

    static String letterOf(ItemInfo item) {
        String title = item.title == null ? "" : item.title.toString().trim();
        char first = title.isEmpty() ? '#' : Character.toUpperCase(title.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    void selectPage(int page) {
        View view = getPageAt(page);
        if (view != null) {
            view.requestFocus();
        }
    }

    void showPage(int page, boolean immediate) {
        if (immediate) {
            setCurrentPage(page);
        } else {
            snapToPage(page);
        }
    }

    /** Back to the first page, with no icon pressed. */
    void reset() {
        setCurrentPage(0);
        if (pressedIcon != null) {
            pressedIcon.resetDrawableState();
            pressedIcon = null;
        }
    }

    void onContentHidden() {
        reset();
    }

    /** The list's recent row and the pages' suggestions take the apps started since the drawer last showed. */
    void onLauncherShown(Launcher launcher, boolean animated, boolean toWorkspace) {
        if (!toWorkspace && (listAdapter != null || categoryHolder == null && SettingsPrefs.isAppSuggestionsEnabled(getContext()))) {
            refreshPages();
        }
    }

    void onLauncherHidden(Launcher launcher, boolean animated, boolean toWorkspace) {
        if (toWorkspace) {
            reset();
        }
    }

    int getPreferredWidth() {
        return getMeasuredWidth();
    }

    /** The first and the last page that show: the current one, or both while scrolling. */
    void getVisiblePages(int[] range) {
        if (getPageCount() == 0) {
            range[0] = -1;
            range[1] = -1;
            return;
        }
        int width = Math.max(1, vertical ? getMeasuredHeight() : getMeasuredWidth());
        int scroll = vertical ? getScrollY() : getScrollX();
        range[0] = Math.max(0, Math.min(scroll / width, getPageCount() - 1));
        range[1] = Math.min(getPageCount() - 1, (scroll + width - 1) / width);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            launcher.startActivitySafely(((AppInfo) tag).intent);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            launcher.openFolder((FolderIcon) v);
        }
    }

    /** A long press on an app leaves the drawer and drags the app onto the desktop. */
    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof AppInfo) || launcher.getDragController().isDragging()) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()),
                Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        launcher.getDragController().startDrag(v, bitmap, this, v.getTag(), DragController.DRAG_ACTION_COPY, null, 1f);
        launcher.showWorkspace(false);
        return true;
    }

    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean success, boolean onWorkspace) {
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return KeyEventHandler.handleKeyEvent(v, keyCode, event);
    }

    @Override
    public void iconPressed(PagedViewIcon icon) {
        if (pressedIcon != null && pressedIcon != icon) {
            pressedIcon.resetDrawableState();
        }
        pressedIcon = icon;
    }
}
