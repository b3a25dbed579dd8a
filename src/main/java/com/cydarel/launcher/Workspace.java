package com.cydarel.launcher;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The desktop: its pages, each a CellLayout kept by screen id, in the saved order. The wallpaper
 * follows the scroll. In OVERVIEW each page shows controls to go back a page, remove the page and
 * add one.
 */
public class Workspace extends PagedView {
    private static final int STATE_TRANSITION_DURATION = 250;
    /** Views faded out hide with GONE rather than INVISIBLE. */
    static boolean hideWithGone;
    private static boolean sTransitionInProgress;

    Launcher launcher;
    DragController dragController;
    final HashMap<Long, CellLayout> workspaceScreens = new HashMap<Long, CellLayout>();
    final ArrayList<Long> screenOrder = new ArrayList<Long>();
    WorkspaceState state = WorkspaceState.NORMAL;
    boolean inTransition;
    IBinder windowToken;
    boolean wallpaperScrollEnabled = true;
    final WallpaperManager wallpaperManager;
    final WallpaperScrollAnimator wallpaperOffset;
    /** Scrolling past the last page comes round to the first; not offered yet. */
    boolean loopPages;
    private float backgroundAlpha;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        wallpaperManager = WallpaperManager.getInstance(context);
        wallpaperOffset = new WallpaperScrollAnimator(this);
        // A new workspace has no transition running, whatever the last one left.
        resetTransitionState();
    }

    void setup(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowToken = getWindowToken();
        computeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowToken = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        wallpaperOffset.updateScrollOffset();
    }

    // ---- pages ----

    void removeAllWorkspaceScreens() {
        removeAllViews();
        workspaceScreens.clear();
        screenOrder.clear();
    }

    CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout page = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        page.setGridSize(grid.desktopColumns, grid.desktopRows);
        page.setOnLongClickListener(launcher);
        workspaceScreens.put(screenId, page);
        screenOrder.add(screenId);
        addView(page);
        if (state == WorkspaceState.OVERVIEW) {
            addPageControls(page);
        }
        return page;
    }

    CellLayout getScreenWithId(long screenId) {
        return workspaceScreens.get(screenId);
    }

    long getScreenIdForPageIndex(int index) {
        return index >= 0 && index < screenOrder.size() ? screenOrder.get(index) : -1;
    }

    int getWorkspaceHeight() {
        return getHeight();
    }

    public int getScreenCount() {
        return getChildCount();
    }

    int getFirstPageIndex() {
        return 0;
    }

    boolean hasExtraEmptyScreen() {
        return false;
    }

    boolean isRtl() {
        return isLayoutRtl();
    }

    int getFirstPageOffset() {
        return getPaddingLeft();
    }

    /** The wallpaper's step between pages: it spans at least three pages' widths. */
    float getWallpaperStep() {
        return 1f / Math.max(3, getChildCount() - 1);
    }

    /** The add-page control: a new empty page at the end, saved, then shown. */
    void onWorkspaceButtonClick() {
        long screenId = 0;
        for (long id : screenOrder) {
            screenId = Math.max(screenId, id + 1);
        }
        insertNewWorkspaceScreen(screenId);
        launcher.getModel().updateScreenOrder(launcher, screenOrder);
        snapToPage(getChildCount() - 1);
    }

    // ---- items ----

    /** Puts the view on its page or in the dock; false when its cell is outside the grid. */
    boolean addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == ItemInfo.CONTAINER_HOTSEAT) {
            layout = launcher.getHotseat().getLayout();
        } else {
            layout = getScreenWithId(screenId);
            if (layout == null) {
                layout = insertNewWorkspaceScreen(screenId);
            }
        }
        child.setOnLongClickListener(launcher);
        return layout.addViewToCellLayout(child, -1, View.NO_ID, new CellLayout.LayoutParams(x, y, spanX, spanY), true);
    }

    ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        if (launcher.getHotseat() != null) {
            layouts.add(launcher.getHotseat().getLayout());
        }
        return layouts;
    }

    CellLayout getParentCellLayoutForView(View view) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            if (view.getParent() == layout.getChildrenContainer()) {
                return layout;
            }
        }
        return null;
    }

    View getViewForItem(ItemInfo item) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            CellLayoutPosition container = layout.getChildrenContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i).getTag() == item) {
                    return container.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Runs the operator over every item, and over each shortcut in every folder. */
    void mapOverItems(ItemOperator operator) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            CellLayoutPosition container = layout.getChildrenContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                Object tag = container.getChildAt(i).getTag();
                if (tag instanceof FolderInfo) {
                    for (ShortcutInfo child : new ArrayList<ShortcutInfo>(((FolderInfo) tag).contents)) {
                        if (child.intent != null) {
                            operator.evaluate((FolderInfo) tag, child, child.intent.getComponent());
                        }
                    }
                } else if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null) {
                    operator.evaluate((ItemInfo) tag, (ItemInfo) tag, ((ShortcutInfo) tag).intent.getComponent());
                }
            }
        }
    }

    /** Takes the icons of the components off the pages, the dock and the folders. */
    void removeItemsByComponentName(HashSet<ComponentName> components) {
        HashMap<ItemInfo, View> viewMap = new HashMap<ItemInfo, View>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            CellLayoutPosition container = layout.getChildrenContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view.getTag() instanceof ItemInfo) {
                    viewMap.put((ItemInfo) view.getTag(), view);
                }
            }
        }
        HashMap<FolderInfo, ArrayList<ShortcutInfo>> folderItems = new HashMap<FolderInfo, ArrayList<ShortcutInfo>>();
        ArrayList<View> views = new ArrayList<View>();
        mapOverItems(new ComponentFilterCallback(this, components, folderItems, views, viewMap));
        for (View view : views) {
            CellLayout layout = view == null ? null : getParentCellLayoutForView(view);
            if (layout != null) {
                layout.removeView(view);
            }
        }
        for (FolderInfo folder : folderItems.keySet()) {
            for (ShortcutInfo item : folderItems.get(folder)) {
                folder.remove(item);
            }
        }
    }

    /** Gives the shortcuts of the updated apps their new title and icon. */
    void updateShortcuts(ArrayList<AppInfo> apps) {
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            CellLayoutPosition container = layout.getChildrenContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (!(view.getTag() instanceof ShortcutInfo) || !(view instanceof BubbleTextView)) {
                    continue;
                }
                ShortcutInfo info = (ShortcutInfo) view.getTag();
                for (AppInfo app : apps) {
                    if (info.intent != null && app.componentName.equals(info.intent.getComponent())) {
                        info.title = app.title;
                        info.setIcon(app.iconBitmap);
                        ((BubbleTextView) view).applyFromShortcutInfo(info, iconCache);
                    }
                }
            }
        }
    }

    // ---- states ----

    void setState(WorkspaceState newState) {
        if (state == newState) {
            return;
        }
        boolean overview = newState == WorkspaceState.OVERVIEW;
        state = newState;
        inTransition = true;
        sTransitionInProgress = true;
        ValueAnimator background = ValueAnimator.ofFloat(backgroundAlpha, overview ? 1f : 0f);
        background.addUpdateListener(new BackgroundAlphaUpdater(this));
        background.setDuration(STATE_TRANSITION_DURATION).start();
        View hotseat = launcher.getHotseat();
        ObjectAnimator fade = ObjectAnimator.ofFloat(hotseat, View.ALPHA, overview ? 0f : 1f);
        VisibilityAnimatorListener visibility = new VisibilityAnimatorListener(hotseat);
        fade.addListener(visibility);
        fade.addUpdateListener(visibility);
        fade.setDuration(STATE_TRANSITION_DURATION).start();
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (overview) {
                addPageControls(page);
            } else if (page.getChildCount() > 1) {
                page.removeViewAt(1);
            }
        }
        postDelayed(new WorkspaceRelayoutTask(this), STATE_TRANSITION_DURATION);
    }

    private void addPageControls(CellLayout page) {
        ViewGroup controls = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.workspace_page_controls, page, false);
        controls.findViewById(R.id.page_previous).setOnClickListener(new PreviousPageClickListener(this));
        controls.findViewById(R.id.page_remove).setOnClickListener(new RemovePageClickListener(this));
        controls.findViewById(R.id.page_add).setOnClickListener(new WorkspaceClickListener(this));
        page.addView(controls);
    }

    static void resetTransitionState() {
        sTransitionInProgress = false;
    }

    static boolean isTransitionInProgress() {
        return sTransitionInProgress;
    }

    void finishTransition() {
        inTransition = false;
        requestLayout();
    }

    void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (backgroundAlpha > 0f) {
            canvas.drawColor(((int) (backgroundAlpha * 0x80) << 24));
        }
        super.dispatchDraw(canvas);
    }
}
