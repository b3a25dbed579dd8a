/*
 * Keeps the desktop pages, each a CellLayout, in two structures: a map from screen id to page and
 * a list of screen ids in page order, both filled together by insertNewWorkspaceScreen. Items are
 * placed, found, updated and removed by walking the children containers of every page and of the
 * dock. A drag over the desktop goes through onDragEnter, repeated onDragOver, then acceptDrop and
 * onDrop, or onDragExit; onDragOver picks a target cell and a drag mode, and onDrop reads both to
 * place the item, add it to a folder or make a folder. setState animates the background and the
 * dock's fade, adds or removes the per-page controls, and marks a transition that a later relayout
 * task ends.
 */
package com.cydarel.launcher;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.launcher.gesture.RotationDetector;
import com.cydarel.launcher.gesture.ShoveDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The desktop: its pages, each a CellLayout kept by screen id, in the saved order. The wallpaper
 * follows the scroll. In OVERVIEW each page shows controls to go back a page, remove the page and
 * add one.
 */
public class Workspace extends PagedView implements DragSource, DropTarget {
    /**
     * Shared by the background and dock animations and by the delay of the relayout task, so all
     * three end together.
     */
    private static final int STATE_TRANSITION_DURATION = 250;
    /** Views faded out hide with GONE rather than INVISIBLE. */
    static boolean hideWithGone;
    /**
     * Static, so it is shared by all instances; setState sets it, and only resetTransitionState
     * clears it.
     */
    private static boolean sTransitionInProgress;

    Launcher launcher;
    DragController dragController;
    /**
     * Keyed by screen id; screenOrder holds the same ids in the order the pages were added as
     * children, so index i of screenOrder is the id of child i.
     */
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

    // The drag over the desktop: the page and cell under it, and what a drop would do there
    // (drag mode 0 place, 1 make a folder, 2 add to the folder, 3 make room).
    DropCellHelper dropCellHelper;
    /**
     * The cell the drop would use; onDragOver sets it to the nearest 1x1 cell, and acceptDrop may
     * replace it with a free area.
     */
    int[] targetCell = new int[2];
    /**
     * -1 means no cell yet, so the next onDragOver always re-evaluates what lies under the drag.
     */
    int lastTargetCellX = -1;
    int lastTargetCellY = -1;
    CellLayout dragTargetLayout;
    /**
     * The drag point in the target page's own coordinates, handed to the layout placement
     * callback.
     */
    final float[] dragCenter = new float[2];
    Bitmap dragOutline;
    private int dragMode;
    private FolderIcon dragOverFolder;
    private View dragSourceView;
    private CellLayout dragSourceLayout;
    private PlacementCallback pendingPlacement;
    /**
     * Fires 250 ms after schedulePlacement unless cancelled; the callback runs once and is then
     * dropped.
     */
    private final Runnable placementAlarm = new Runnable() {
        @Override
        public void run() {
            if (pendingPlacement != null) {
                pendingPlacement.onTriggered();
                pendingPlacement = null;
            }
        }
    };
    private final int[] tmpCell = new int[2];
    /** The side whose edge the drag rests at, -1 left or 1 right; there it turns to the page beside. */
    private int edgeDirection;
    private final Runnable edgeAlarm = new Runnable() {
        @Override
        public void run() {
            // edgeDirection is -1 or 1 here, so the drag turns one page left or right, then waits
            // for the next edge change.
            snapToPage(getCurrentPage() + edgeDirection);
            edgeDirection = 0;
        }
    };

    private final ScaleGestureDetector scaleDetector;
    private final ShoveDetector shoveDetector;
    private final RotationDetector rotationDetector;
    private final GestureDetector gestureDetector;
    private MotionEvent lastGestureEvent;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // View skips drawing by default for some containers; the dimmed background is drawn in
        // dispatchDraw.
        setWillNotDraw(false);
        wallpaperManager = WallpaperManager.getInstance(context);
        wallpaperOffset = new WallpaperScrollAnimator(this);
        scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));
        shoveDetector = new ShoveDetector(new ShoveGestureListener(this));
        rotationDetector = new RotationDetector(new RotateGestureListener(this));
        gestureDetector = new GestureDetector(context, new WorkspaceGestureListener(this));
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
        // Recomputes the scroll once the window is known.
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
        // Every scroll change moves the wallpaper along with the pages.
        wallpaperOffset.updateScrollOffset();
    }

    // ---- pages ----

    void removeAllWorkspaceScreens() {
        // The views, the id map and the order list are cleared together so they stay in step.
        removeAllViews();
        workspaceScreens.clear();
        screenOrder.clear();
    }

    CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout page = (CellLayout) LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Every new page takes its columns and rows from the current device profile.
        page.setGridSize(grid.desktopColumns, grid.desktopRows);
        page.setOnLongClickListener(launcher);
        workspaceScreens.put(screenId, page);
        screenOrder.add(screenId);
        addView(page);
        // A page made while in OVERVIEW gets the same controls that setState gave the pages that
        // already existed.
        if (state == WorkspaceState.OVERVIEW) {
            addPageControls(page);
        }
        return page;
    }

    CellLayout getScreenWithId(long screenId) {
        return workspaceScreens.get(screenId);
    }

    long getScreenIdForPageIndex(int index) {
        // Out of range, including -1 from indexOfChild for a view that is not a page, gives -1.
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
        // Example: 5 pages give 1/4 = 0.25 per page; 1 to 4 pages all give 1/3, so the wallpaper
        // never moves further than a third per page.
        return 1f / Math.max(3, getChildCount() - 1);
    }

    /** The add-page control: a new empty page at the end, saved, then shown. */
    void onWorkspaceButtonClick() {
        // The new id is one past the largest existing id, or 0 with no pages; ids 0, 3 and 1 give
        // 4.
        long screenId = 0;
        for (long id : screenOrder) {
            screenId = Math.max(screenId, id + 1);
        }
        insertNewWorkspaceScreen(screenId);
        // The order is saved before snapping, so the new last page is stored as well as shown.
        launcher.getModel().updateScreenOrder(launcher, screenOrder);
        snapToPage(getChildCount() - 1);
    }

    // ---- items ----

    /** Puts the view on its page or in the dock; false when its cell is outside the grid. */
    boolean addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        // In the dock the screen id is not used; a desktop screen id with no page yet gets a new
        // page at the end.
        if (container == ItemInfo.CONTAINER_HOTSEAT) {
            layout = launcher.getHotseat().getLayout();
        } else {
            layout = getScreenWithId(screenId);
            if (layout == null) {
                layout = insertNewWorkspaceScreen(screenId);
            }
        }
        child.setOnLongClickListener(launcher);
        // Returns whatever the layout reports, so a cell outside the grid comes back false.
        return layout.addViewToCellLayout(child, -1, View.NO_ID, new CellLayout.LayoutParams(x, y, spanX, spanY), true);
    }

    ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        // Desktop pages come first in page order, then the dock when there is one.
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
                // Matches by identity of the tag, not by equal ids.
                if (container.getChildAt(i).getTag() == item) {
                    return container.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The icon of the desktop or dock shortcut with the database id, or null. */
    BubbleTextView getViewForId(long id) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            CellLayoutPosition container = layout.getChildrenContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // Only icons whose tag is an ItemInfo are compared, so a folder icon or widget
                // with the id is not returned.
                if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo && ((ItemInfo) child.getTag()).id == id) {
                    return (BubbleTextView) child;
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
                    // Walks a copy of the folder's contents, so the operator can change the folder
                    // without disturbing the loop.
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
        // Built before filtering so the filter callback can turn a matched item back into its
        // view.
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
        // A null view is skipped, as is a view whose page can no longer be found.
        for (View view : views) {
            CellLayout layout = view == null ? null : getParentCellLayoutForView(view);
            if (layout != null) {
                layout.removeView(view);
            }
        }
        // Folder items are removed only after the loop over views, using the lists the filter
        // filled.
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
                    // An item whose intent is null is left untouched; if two apps share a
                    // component, the later one in the list wins.
                    if (info.intent != null && app.componentName.equals(info.intent.getComponent())) {
                        info.title = app.title;
                        info.setIcon(app.iconBitmap);
                        ((BubbleTextView) view).applyFromShortcutInfo(info, iconCache);
                    }
                }
            }
        }
    }

    /** The page being scrolled to, or -1. */
    int getNextScreen() {
        return nextPage;
    }

    int getCurrentScreen() {
        return currentPage;
    }

    long getScreenIdForLayout(CellLayout layout) {
        return getScreenIdForPageIndex(indexOfChild(layout));
    }

    boolean isSwitchingState() {
        return inTransition;
    }

    /** The size in pixels that an item of the span takes on the current page. */
    public int[] estimateItemSize(int spanX, int spanY, boolean isWidget) {
        CellLayout page = (CellLayout) getPageAt(getCurrentPage());
        // Falls back to a cell size from WidgetLayoutUtils when there is no current page or it has
        // not been measured yet (cellWidth 0); with 100 by 120 pixel cells, a 2x3 span gives 200
        // by 360.
        int[] cell = page != null && page.cellWidth > 0 ? new int[]{page.cellWidth, page.cellHeight}
                : WidgetLayoutUtils.cellSize(getContext());
        return new int[]{spanX * cell[0], spanY * cell[1]};
    }

    /** The outline that shows where a dragged view would land: a picture of the view. */
    void onDragStartedWithItem(View v) {
        dragOutline = drawView(v);
    }

    /** The outline of an item from the edit mode: its preview at the size of its span. */
    void onDragStartedWithItemInfo(ItemInfo info, Bitmap b, boolean scalable) {
        int[] size = estimateItemSize(info.spanX, info.spanY, true);
        // Bitmap.createBitmap refuses a zero width or height, so each side is at least 1 pixel.
        dragOutline = Bitmap.createBitmap(Math.max(1, size[0]), Math.max(1, size[1]), Bitmap.Config.ARGB_8888);
        new Canvas(dragOutline).drawBitmap(b, null, new Rect(0, 0, size[0], size[1]), null);
    }

    /** Drags the item that the view shows, for the source: moved from the desktop, else copied. */
    void beginDragShared(View child, DragSource source) {
        // A drag from this workspace moves the item; from any other source it copies it.
        dragController.startDrag(child, drawView(child), source, child.getTag(),
                source == this ? DragController.DRAG_ACTION_MOVE : DragController.DRAG_ACTION_COPY, null, 1f);
    }

    private static Bitmap drawView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * An item from the edit mode takes the free area of its span nearest the drop; a page without
     * one refuses it.
     */
    private boolean acceptPendingItem(PendingAddItemInfo info) {
        // Uses the item's own span, unlike the 1x1 search for ordinary items in acceptDrop; a
        // negative column means no free area.
        int[] free = dragTargetLayout.findNearestVacantArea(targetCell[0], targetCell[1], info.spanX, info.spanY,
                tmpCell);
        if (free[0] < 0) {
            launcher.showOutOfSpaceMessage();
            return false;
        }
        // A new array, since the one returned belongs to tmpCell and is reused by later searches.
        targetCell = new int[]{free[0], free[1]};
        return true;
    }

    // ---- gestures ----

    /** Two-finger gestures, flings and double taps over the desktop run their bound actions. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (feedGestures(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (feedGestures(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean feedGestures(MotionEvent ev) {
        // Without this check the detectors would see each event twice and count motion double.
        if (ev == lastGestureEvent) {
            // The same event reaches onTouchEvent after onInterceptTouchEvent.
            return touchState == TOUCH_STATE_MULTI_GESTURE;
        }
        lastGestureEvent = ev;
        scaleDetector.onTouchEvent(ev);
        shoveDetector.onTouchEvent(ev);
        rotationDetector.onTouchEvent(ev);
        // The gesture detector hears only single-finger events while the pages are not scrolling,
        // so a page swipe is not taken for a fling.
        if (ev.getPointerCount() == 1 && touchState != TOUCH_STATE_SCROLLING) {
            gestureDetector.onTouchEvent(ev);
        }
        return touchState == TOUCH_STATE_MULTI_GESTURE;
    }

    /** 1 swipe up, 2 swipe down, 3 double tap, 5 pinch in, 6 pinch out, 10/11 two fingers up/down, 12/13 rotation. */
    void handleGesture(int gesture) {
        // In any other state the gesture is ignored.
        if (state == WorkspaceState.NORMAL) {
            launcher.runGestureAction(gesture);
        }
    }

    // ---- drag and drop ----

    void setDragMode(int mode) {
        // Setting the mode already in force changes nothing and keeps its folder or helper.
        if (mode == dragMode) {
            return;
        }
        // Leaving mode 2 clears the folder's hover state; leaving mode 1 cancels the drop helper.
        if (dragMode == 2 && dragOverFolder != null) {
            dragOverFolder.clearDragState();
            dragOverFolder = null;
        }
        if (dragMode == 1 && dropCellHelper != null) {
            dropCellHelper.cancel();
            dropCellHelper = null;
        }
        dragMode = mode;
    }

    static int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, CellLayout layout, int[] result) {
        return layout.findNearestArea(pixelX, pixelY, spanX, spanY, result);
    }

    /** Starts dragging an item of a page or the dock; its view waits, hidden, in its cell. */
    boolean startDrag(View child) {
        CellLayout layout = getParentCellLayoutForView(child);
        if (layout == null || !(child.getTag() instanceof ItemInfo)) {
            return false;
        }
        // The outline is taken while the view is still visible, before it is hidden below.
        onDragStartedWithItem(child);
        dragSourceView = child;
        dragSourceLayout = layout;
        // Freeing the item's own cells lets it be dropped back onto them or beside itself.
        layout.markCellsForView(child, false);
        beginDragShared(child, this);
        child.setVisibility(INVISIBLE);
        return true;
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean success, boolean onWorkspace) {
        if (dragSourceView == null) {
            return;
        }
        // A drop on this workspace re-adds the view as VISIBLE in onDrop, so it is skipped here; a
        // view still hidden after a successful drop went elsewhere.
        if (success && dragSourceView.getParent() != null && dragSourceView.getVisibility() != VISIBLE) {
            // The item went to another target or into a folder.
            dragSourceLayout.removeView(dragSourceView);
        } else if (!success) {
            // A failed drop puts the item back: its cells are marked again and it is shown where
            // it was.
            dragSourceLayout.markCellsForView(dragSourceView, true);
            dragSourceView.setVisibility(VISIBLE);
        }
        dragSourceView = null;
        dragSourceLayout = null;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    @Override
    public boolean isDropEnabled() {
        // In OVERVIEW the edit mode's items drop on the pages.
        return !launcher.isAllAppsVisible();
    }

    /** The pages and the dock. */
    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        DragLayer dragLayer = launcher.getDragLayer();
        // The dock is joined to the pages' rectangle so a drag over it also reaches this target.
        dragLayer.getDescendantRectRelativeToSelf(this, outRect);
        Rect dock = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(launcher.getHotseat(), dock);
        outRect.union(dock);
    }

    private CellLayout layoutUnder(DragObject d, int[] point) {
        DragLayer dragLayer = launcher.getDragLayer();
        Rect rect = new Rect();
        CellLayout dock = launcher.getHotseat().getLayout();
        dragLayer.getDescendantRectRelativeToSelf(dock, rect);
        // The dock takes drops only while it shows; in OVERVIEW the edit mode covers it.
        CellLayout layout = rect.contains(d.x, d.y) && dock.isShown() ? dock
                : (CellLayout) getPageAt(getCurrentPage());
        if (layout != null && layout != dock) {
            dragLayer.getDescendantRectRelativeToSelf(layout, rect);
            // The page's rectangle is where it scrolled to; the current page is on screen.
            rect.offset(getScrollX(), 0);
            // Adding the current scroll and subtracting the current page's resting scroll shifts
            // the rectangle to where that page sits when settled.
            rect.offset(-getScrollForPage(getCurrentPage()), 0);
        }
        // The drag point is made relative to the chosen layout's top left.
        point[0] = d.x - rect.left;
        point[1] = d.y - rect.top;
        return layout;
    }

    @Override
    public void onDragEnter(DragObject d) {
        // Clearing the last cell makes the first onDragOver of this drag do its full work.
        lastTargetCellX = -1;
        lastTargetCellY = -1;
    }

    @Override
    public void onDragOver(DragObject d) {
        int[] point = new int[2];
        CellLayout layout = layoutUnder(d, point);
        if (layout == null) {
            return;
        }
        if (layout != dragTargetLayout && dragTargetLayout != null) {
            // Moving between a page and the dock undoes the old layout's temporary state and
            // hover.
            cleanupDragOver();
        }
        dragTargetLayout = layout;
        // The edge zone is 20 dp wide at each side of the drag layer; over the dock there is no
        // edge turn.
        int zone = DensityUtils.dpToPx(20, getResources().getDisplayMetrics());
        int edge = layout == launcher.getHotseat().getLayout() ? 0
                : d.x < zone ? -1 : d.x > launcher.getDragLayer().getWidth() - zone ? 1 : 0;
        // The alarm is restarted only when the side changes, so resting at one edge turns the page
        // after 500 ms.
        if (edge != edgeDirection) {
            removeCallbacks(edgeAlarm);
            edgeDirection = edge;
            if (edge != 0) {
                postDelayed(edgeAlarm, 500);
            }
        }
        dragCenter[0] = point[0];
        dragCenter[1] = point[1];
        // The target is always a 1x1 cell, whatever the dragged item's span.
        targetCell = layout.findNearestArea(point[0], point[1], 1, 1, targetCell);
        // Staying over the same cell leaves any pending placement running.
        if (targetCell[0] == lastTargetCellX && targetCell[1] == lastTargetCellY) {
            return;
        }
        // A new cell cancels the pending placement, drops back to mode 0 and undoes any temporary
        // rearrangement first.
        cancelPlacement();
        setDragMode(0);
        layout.revertTempState();
        lastTargetCellX = targetCell[0];
        lastTargetCellY = targetCell[1];
        View over = layout.getChildAt(targetCell[0], targetCell[1]);
        // The dragged item's own cell counts as empty.
        if (over == dragSourceView) {
            over = null;
        }
        boolean dragsIcon = d.dragInfo instanceof ShortcutInfo || d.dragInfo instanceof AppInfo;
        // A folder takes dragged shortcuts and drawer apps, the latter turned into a shortcut
        // first; if it accepts, the drag becomes mode 2.
        if (over instanceof FolderIcon && dragsIcon && ((FolderIcon) over).acceptDrop(asShortcut(d.dragInfo))) {
            dragOverFolder = (FolderIcon) over;
            dragOverFolder.onDragEnter(asShortcut(d.dragInfo));
            setDragMode(2);
        } else if (over != null && over.getTag() instanceof ShortcutInfo && dragsIcon) {
            // An icon over a shortcut waits 250 ms before the place-item callback runs; any other
            // occupied cell waits for the layout callback; an empty cell just shows the outline.
            schedulePlacement(new PlaceItemCallback(this, layout, targetCell[0], targetCell[1]));
        } else if (over != null) {
            schedulePlacement(new LayoutPlacementCallback(this, dragCenter, 1, 1, 1, 1, d.dragView, dragSourceView));
        } else {
            layout.visualizeDropLocation(dragSourceView, dragOutline, targetCell[0], targetCell[1], 1, 1, false, null, null);
        }
    }

    private void schedulePlacement(PlacementCallback callback) {
        pendingPlacement = callback;
        // Posts without removing an earlier post; cancelPlacement, run before every schedule in
        // onDragOver, clears it.
        postDelayed(placementAlarm, 250);
    }

    private void cancelPlacement() {
        removeCallbacks(placementAlarm);
        pendingPlacement = null;
    }

    private void cleanupDragOver() {
        cancelPlacement();
        setDragMode(0);
        if (dragTargetLayout != null) {
            dragTargetLayout.revertTempState();
            dragTargetLayout.clearDragOutlines();
        }
        lastTargetCellX = -1;
        lastTargetCellY = -1;
    }

    @Override
    public void onDragExit(DragObject d) {
        removeCallbacks(edgeAlarm);
        edgeDirection = 0;
        // When the drag completed here, the drag state is kept for onDrop.
        if (!d.dragComplete) {
            cleanupDragOver();
        }
    }

    /** A drawer app dropped here becomes a shortcut of it. */
    private static Object asShortcut(Object dragInfo) {
        return dragInfo instanceof AppInfo ? ((AppInfo) dragInfo).makeShortcut() : dragInfo;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Null after onDrop or before any onDragOver found a layout.
        if (dragTargetLayout == null) {
            return false;
        }
        if (d.dragInfo instanceof PendingAddItemInfo) {
            return acceptPendingItem((PendingAddItemInfo) d.dragInfo);
        }
        // Folder modes accept at once, and so does an empty cell, the source's own cell or
        // make-room mode.
        if (dragMode == 1 || dragMode == 2) {
            return true;
        }
        View over = dragTargetLayout.getChildAt(targetCell[0], targetCell[1]);
        if (over == null || over == dragSourceView || dragMode == 3) {
            return true;
        }
        // Otherwise the nearest free 1x1 cell replaces the target; with none, the out-of-space
        // message shows and the drop is refused.
        int[] free = dragTargetLayout.findNearestVacantArea(targetCell[0], targetCell[1], 1, 1, tmpCell);
        if (free[0] < 0) {
            launcher.showOutOfSpaceMessage();
            return false;
        }
        targetCell = new int[]{free[0], free[1]};
        return true;
    }

    @Override
    public void onDrop(DragObject d) {
        cancelPlacement();
        CellLayout layout = dragTargetLayout;
        boolean dock = layout == launcher.getHotseat().getLayout();
        long container = dock ? ItemInfo.CONTAINER_HOTSEAT : ItemInfo.CONTAINER_DESKTOP;
        long screenId = dock ? -1 : getScreenIdForPageIndex(indexOfChild(layout));
        // dragInfo itself is replaced, so a drawer app is saved and placed as its shortcut and
        // later readers see that shortcut.
        ItemInfo item = (ItemInfo) (d.dragInfo = asShortcut(d.dragInfo));
        if (item instanceof PendingAddItemInfo) {
            // Items from the edit mode are handed to the launcher with the target cell that
            // acceptPendingItem chose.
            layout.commitTempState(container, screenId);
            launcher.addPendingItem((PendingAddItemInfo) item, container, screenId, targetCell);
        } else if (dragMode == 2 && dragOverFolder != null) {
            FolderIcon folder = dragOverFolder;
            folder.onDropComplete(d);
            // Saved with the folder's id as its container and the last index of the folder's
            // contents in the final argument.
            LauncherModel.addOrMoveItemInDatabase(launcher, item, folder.getInfo().id, 0, 0, folder.getInfo().contents.size() - 1);
            setDragMode(0);
        } else if (dragMode == 1) {
            // The shortcut already in the target cell becomes the folder's first item and the
            // dropped one its second.
            View over = layout.getChildAt(targetCell[0], targetCell[1]);
            ShortcutInfo first = (ShortcutInfo) over.getTag();
            layout.removeView(over);
            FolderInfo folder = new FolderInfo();
            folder.title = launcher.getText(R.string.folder_name);
            LauncherModel.addItemToDatabase(launcher, folder, container, screenId, targetCell[0], targetCell[1]);
            LauncherModel.addOrMoveItemInDatabase(launcher, first, folder.id, 0, 0, 0);
            LauncherModel.addOrMoveItemInDatabase(launcher, item, folder.id, 0, 1, 0);
            folder.add(first);
            folder.add((ShortcutInfo) item);
            FolderIcon icon = FolderIcon.createIcon(launcher, layout, folder);
            addInScreen(icon, container, screenId, targetCell[0], targetCell[1], 1, 1);
            setDragMode(0);
        } else {
            // A long press that ends where it began opens the item's popup.
            boolean inPlace = dragSourceView != null && item.container == container && item.screenId == screenId
                    && item.cellX == targetCell[0] && item.cellY == targetCell[1];
            layout.commitTempState(container, screenId);
            LauncherModel.addOrMoveItemInDatabase(launcher, item, container, screenId, targetCell[0], targetCell[1]);
            View view = dragSourceView;
            if (view == null) {
                // With no source view on this desktop, a new icon is built, so the item is taken
                // to be a shortcut.
                BubbleTextView icon = (BubbleTextView) LayoutInflater.from(launcher).inflate(R.layout.application, layout, false);
                icon.applyFromShortcutInfo((ShortcutInfo) item, LauncherAppState.getInstance().getIconCache());
                icon.setOnClickListener(launcher);
                view = icon;
            } else {
                // The view moves from its old layout to the target one, shown again.
                dragSourceLayout.removeView(view);
                view.setVisibility(VISIBLE);
            }
            addInScreen(view, container, screenId, targetCell[0], targetCell[1], item.spanX, item.spanY);
            if (inPlace) {
                launcher.showItemPopup(view, d);
            }
        }
        // After the drop the target is forgotten, so acceptDrop refuses until the next onDragOver.
        layout.clearDragOutlines();
        dragTargetLayout = null;
    }

    // ---- states ----

    void setState(WorkspaceState newState) {
        if (state == newState) {
            return;
        }
        boolean overview = newState == WorkspaceState.OVERVIEW;
        state = newState;
        launcher.showEditMode(overview);
        // The instance flag ends in finishTransition; the static one stays set until
        // resetTransitionState.
        inTransition = true;
        sTransitionInProgress = true;
        // Starts from the current alpha, so a state change made mid-animation continues from where
        // the last one was.
        ValueAnimator background = ValueAnimator.ofFloat(backgroundAlpha, overview ? 1f : 0f);
        background.addUpdateListener(new BackgroundAlphaUpdater(this));
        background.setDuration(STATE_TRANSITION_DURATION).start();
        View hotseat = launcher.getHotseat();
        ObjectAnimator fade = ObjectAnimator.ofFloat(hotseat, View.ALPHA, overview ? 0f : 1f);
        // Listens to both the end and each update of the dock's fade.
        VisibilityAnimatorListener visibility = new VisibilityAnimatorListener(hotseat);
        fade.addListener(visibility);
        fade.addUpdateListener(visibility);
        fade.setDuration(STATE_TRANSITION_DURATION).start();
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            if (overview) {
                addPageControls(page);
            } else if (page.getChildCount() > 1) {
                // Takes away the child at index 1, where addPageControls put the controls when the
                // page held one other child.
                page.removeViewAt(1);
            }
        }
        // The relayout is posted after the same duration as the animations.
        postDelayed(new WorkspaceRelayoutTask(this), STATE_TRANSITION_DURATION);
    }

    private void addPageControls(CellLayout page) {
        ViewGroup controls = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.workspace_page_controls, page, false);
        controls.findViewById(R.id.page_previous).setOnClickListener(new PreviousPageClickListener(this));
        controls.findViewById(R.id.page_remove).setOnClickListener(new RemovePageClickListener(this));
        controls.findViewById(R.id.page_add).setOnClickListener(new WorkspaceClickListener(this));
        controls.findViewById(R.id.page_wallpaper).setOnClickListener(new ClickDelayListener(launcher));
        controls.findViewById(R.id.page_widget).setOnClickListener(new DelayedClickListener(launcher));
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
            // The alpha byte is backgroundAlpha times 0x80 over black; 1 gives 0x80000000, 0.5
            // gives 0x40000000.
            canvas.drawColor(((int) (backgroundAlpha * 0x80) << 24));
        }
        super.dispatchDraw(canvas);
    }

    /** The pages are shrunk: spring loaded, small or in the overview. */
    boolean isSmall() {
        // Any state but NORMAL counts as small.
        return state != WorkspaceState.NORMAL;
    }
}
