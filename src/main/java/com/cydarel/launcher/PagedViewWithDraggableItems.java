/*
 * A paged view whose pages hold items that can be dragged out. A long press, or a mostly vertical
 * move on a touched item, starts a drag through tryStartDrag, while mostly horizontal moves scroll
 * the pages; slopeLimit sets the ratio between the two. When sGestureEnabled is set, gesture
 * scrolls are also chosen by the angle of the move. Subclasses build pages in syncPages and fill
 * them in bindPage: invalidatePageData marks one flag per page dirty, and loadAssociatedPages
 * binds the dirty pages around the current page, also each time a page move ends. Nothing is
 * rebuilt until setDataIsReady has been called.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydarel.launcher.gesture.DragGestureTracker;
import com.cydarel.launcher.gesture.GestureCallback;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.GestureUtils;
import com.cydarel.launcher.util.LockUtils;

import java.util.ArrayList;

public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener, View.OnTouchListener, GestureCallback {
    /**
     * Reports its state changes back to onGestureStateChanged, which is set as its callback in the
     * constructor.
     */
    private final DragGestureTracker gestureTracker;
    /**
     * startX and startY hold the down position recorded in handleTouchState;
     * determineGestureScrollStart measures the move from them.
     */
    private float startX;
    private float startY;
    private Launcher launcher;
    /**
     * With this set and at most one page, touch events are not passed on to PagedView at all.
     */
    protected boolean allowDrag = false;
    /**
     * Static, so enabling gestures applies to every instance.
     */
    public static boolean sGestureEnabled = false;
    private boolean touchDown;
    private boolean dragArmed = false;
    private float slopeLimit;
    /**
     * Set by onTouch, so items must have this view as their OnTouchListener for a vertical move to
     * start a drag.
     */
    private View touchedView;
    /**
     * Once true, further drag attempts and scroll-start checks are skipped until the next
     * ACTION_DOWN resets it.
     */
    private boolean longPressHandled;

    public PagedViewWithDraggableItems(Context context) {
        this(context, null);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be a Launcher; any other context fails this cast.
        this.launcher = ((Launcher) context);
        gestureTracker = new DragGestureTracker();
        gestureTracker.setGestureCallback(this);
    }

    /**
     * Returns true only for the first call in a gesture, because it sets longPressHandled, so a
     * long click and a vertical move cannot both start a drag.
     */
    protected boolean tryStartDrag(View v) {
        boolean wasHandled = longPressHandled;
        longPressHandled = true;
        return !wasHandled;
    }

    private void resetTouchState() {
        longPressHandled = false;
        touchedView = null;
        touchDown = false;
    }

    private void handleTouchState(MotionEvent ev) {

        // Masking drops the pointer-index bits, so a second finger's down or up is not taken for
        // ACTION_DOWN or ACTION_MOVE.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The reset runs here, when the parent intercepts, before the child's onTouch sets
                // touchedView for the new gesture.
                resetTouchState();
                touchDown = true;
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While touchState is 1, a move never tries a drag.
                if (touchState != 1)
                    if (!longPressHandled && touchDown) {
                        maybeStartDrag(ev);
                    }
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouchState(ev);
        // With at most one page and dragging allowed, PagedView never intercepts, so the items get
        // every event.
        if (getChildCount() <= 1 && allowDrag) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouchState(ev);
        // Returning false here means this view does not consume the event.
        if (getChildCount() <= 1 && allowDrag) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns false so the item's own touch handling goes on; only the touched view is recorded.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchedView = view;
        touchDown = true;
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks count only in touch mode and while no page snap is pending (nextPage is -1).
        if (v.isInTouchMode() && nextPage == -1) {
            if (launcher.getWorkspace().isSwitchingState()) {
                return false;
            }
            if (!launcher.isModelReady()) {
                return false;
            }
            // if launcher is in locked mode onlong click show hint
            if (SettingsPrefs.isDesktopLocked(launcher)
                    && !SettingsPrefs.isLockOverridden(launcher)) {
                LockUtils.showLockedHint(launcher,
                        launcher.lockHintTarget);
                return false;
            } else {
                // A desktop that is unlocked, or whose lock is overridden, lets the long click
                // start a drag.
                return tryStartDrag(v);
            }
        }
        return false;

    }

    @Override
    protected final void determineScrollingStart(MotionEvent ev) {
        // After a drag has started, no scrolling can start in the same gesture.
        if (!longPressHandled) {
            // The ratio rule applies only when dragging is allowed and there is more than one
            // page; otherwise PagedView decides.
            if (allowDrag && getChildCount() > 1) {
                int i = ev.findPointerIndex(activePointerId);
                float x = ev.getX(i);
                float y = ev.getY(i);
                int xDiff = (int) Math.abs(x - downMotionX);
                int yDiff = (int) Math.abs(y - downMotionY);
                boolean yMoved = yDiff > touchSlop;
                boolean xMoved = xDiff > touchSlop;
                // With xDiff 30, yDiff 10 and slopeLimit 2, the ratio is 3 and scrolling starts. yDiff 0
                // with xDiff above 0 gives Infinity, which passes. Both 0 gives NaN, which fails.
                boolean mostlyHorizontal = ((float) xDiff
                        / ((float) yDiff) > slopeLimit);
                // The ratio alone can start a scroll below the slop: xDiff 3, yDiff 1 and
                // slopeLimit 2 give 3. With slopeLimit left at 0, any horizontal movement passes.
                if (mostlyHorizontal || (xMoved && !yMoved)) {
                    touchState = TOUCH_STATE_SCROLLING;
                }
            } else {
                super.determineScrollingStart(ev);
            }
        }
    }

    /**
     * Called on moves until a drag starts. It starts a drag when the move is steep enough, past
     * touchSlop vertically, and began on a recorded item.
     */
    protected void maybeStartDrag(MotionEvent ev) {
        int i = ev.findPointerIndex(activePointerId);
        float x = ev.getX(i);
        float y = ev.getY(i);
        int xDiff = (int) Math.abs(x - downMotionX);
        int yDiff = (int) Math.abs(y - downMotionY);
        boolean yMoved = yDiff > touchSlop;
        boolean mostlyVertical = false;
        // This is the inverse ratio of determineScrollingStart. xDiff 0 gives Infinity, so a straight
        // vertical move past touchSlop qualifies.
        if ((float) yDiff / xDiff > slopeLimit)
            mostlyVertical = true;

        // With yDiff 40, xDiff 10 and slopeLimit 2 the ratio is 4, so the drag starts once 40
        // exceeds touchSlop. Both diffs 0 give NaN, which fails.
        if (mostlyVertical && yMoved && touchedView != null) {
            // The result is not needed: the call sets longPressHandled, which stops later moves
            // and the long click from starting another drag.
            tryStartDrag(touchedView);
            // The page's pending long press is cancelled so it cannot fire while the drag runs.
            if (allowLongPress) {
                allowLongPress = false;
                View page = getPageAt(currentPage);
                if (page != null)
                    page.cancelLongPress();
            }
        }
    }

    /**
     * Until this is called, the limit is 0, and any movement along the matching axis passes both
     * ratio checks.
     */
    public final void setSlopeLimit(float limit) {
        slopeLimit = limit;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing first drops the reference to the touched item and any half-finished gesture
        // state.
        resetTouchState();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onGestureStateChanged(int i) {
        if (sGestureEnabled) {
            if (touchState == 5) {
                if (i == 4) {
                    GestureUtils.performGestureAction(launcher);
                }
            }
        }
    }

    @Override
    protected final void determineGestureScrollStart(MotionEvent event) {
        if (sGestureEnabled) {
            float deltaX = event.getX() - startX;
            float deltaY = event.getY() - startY;
            deltaX = Math.abs(deltaX);
            deltaY = Math.abs(deltaY);
            float angle;
            // With no vertical movement, the division below would be by zero, so a purely
            // horizontal move never starts a gesture scroll.
            if (Float.compare(deltaY, 0f) == 0) {
                return;
            }
            // Angle measured from the vertical: 0 is straight up or down, and π/2 is horizontal.
            angle = (float) Math.atan(deltaX / deltaY);
            // Moving past the slop on either axis cancels the page's long press, even when the
            // angle check below then returns.
            if (deltaX > touchSlop || deltaY > touchSlop) {
                cancelCurrentPageLongPress();
            }
            // mostly horizontal moves are ignored; diagonal moves need a larger slop
            if (angle > (float) (Math.PI / 3)) {
                return;
            }
            // Between 30° and 60° the angle is mapped to a factor from 1 to 5. At 45°: (π/4 −
            // π/6)/(π/6) = 0.5, its square root is about 0.707, and 4 × 0.707 + 1 is about 3.83,
            // which is passed to determineScrollingStart.
            if (angle > (float) (Math.PI / 6)) {
                angle -= (float) (Math.PI / 6);
                angle /= (float) (Math.PI / 6);
                angle = (float) Math.sqrt(angle);
                angle = 4 * angle + 1;
                super.determineScrollingStart(event, angle);
            } else {
                // Within 30° of the vertical, PagedView's own gesture check decides.
                super.determineGestureScrollStart(event);
            }
        }
    }

    // ---- pages built from data ----
    // syncPages makes the pages for the data, bindPage fills one. The pages in the window around
    // the current page are bound, each once until it is marked dirty again.

    protected int cellCountX;
    protected int cellCountY;
    protected int pageLayoutPaddingLeft;
    protected int pageLayoutPaddingTop;
    protected int pageLayoutPaddingRight;
    protected int pageLayoutPaddingBottom;
    protected boolean fadeInAdjacentScreens = true;
    protected boolean centerPagesVertically = true;
    /** Set when every page should draw in the next frame, visible or not. */
    protected boolean forceDrawAllChildrenNextFrame;
    /**
     * One flag per child after invalidatePageData, indexed by page; true means bindPage is still
     * due for that page.
     */
    protected final ArrayList<Boolean> dirtyPageContent = new ArrayList<Boolean>();
    protected final int[] tempVisiblePagesRange = new int[2];
    /**
     * Nothing here clears it again, so once set the data stays ready.
     */
    private boolean dataReady;

    protected boolean isDataReady() {
        return dataReady;
    }

    protected void setDataIsReady() {
        dataReady = true;
    }

    /**
     * Must leave the children matching the data, because invalidatePageData counts them right
     * after this call.
     */
    public abstract void syncPages();

    public abstract void bindPage(int page, boolean immediate);

    /** The pages' own state goes back to how it starts. */
    protected void resetState() {
    }

    /**
     * getPageAt forwards here, so every PagedView page lookup goes through the subclass.
     */
    public abstract View getPageView(int page);

    protected abstract int getChildIndexForPage(int page);

    @Override
    public View getPageAt(int index) {
        return getPageView(index);
    }

    /** Builds the pages again and binds those around the page, which then shows. */
    protected void invalidatePageData(int page, boolean immediateAndOnly) {
        // Before setDataIsReady, page data is left alone entirely.
        if (!dataReady) {
            return;
        }
        syncPages();
        // Rebuilt after syncPages so there is one flag for each new child; 4 pages give 4 true
        // flags.
        dirtyPageContent.clear();
        for (int i = 0; i < getChildCount(); i++) {
            dirtyPageContent.add(true);
        }
        // The current page is set before binding, because loadAssociatedPages works around
        // currentPage and not around the argument.
        setCurrentPage(page);
        loadAssociatedPages(currentPage, immediateAndOnly);
        requestLayout();
    }

    protected void invalidateAllPageData() {
        invalidatePageData(currentPage, false);
    }

    /** Binds the dirty pages of the window around the page; with immediateAndOnly, that page only. */
    protected void loadAssociatedPages(int page, boolean immediateAndOnly) {
        // With immediateAndOnly the window is just the given page; otherwise the subclass picks
        // it.
        int first = immediateAndOnly ? page : getFirstVisiblePage(page);
        int last = immediateAndOnly ? page : getLastVisiblePage(page);
        // The range is clamped to the flag list: first −1 and last 3 with 3 flags visit pages 0 to
        // 2.
        for (int i = Math.max(0, first); i <= last && i < dirtyPageContent.size(); i++) {
            if (dirtyPageContent.get(i)) {
                // The flag is cleared before binding, so each page is bound once until the next
                // invalidate.
                dirtyPageContent.set(i, false);
                bindPage(i, immediateAndOnly);
            }
        }
    }

    protected abstract int getFirstVisiblePage(int page);

    protected abstract int getLastVisiblePage(int page);

    @Override
    public void snapToPage(int page) {
        // Taken before super.snapToPage moves the current page, so both old and new pages reach
        // updateTaskPriorities.
        int previousPage = currentPage;
        super.snapToPage(page);
        // nextPage is read after super has set it; the smaller of the two pages is passed as the
        // lowest to update.
        updateTaskPriorities(nextPage, previousPage, Math.min(nextPage, previousPage));
        updateHardwareLayers();
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        // When a page settles, the dirty pages around it are bound.
        loadAssociatedPages(currentPage, false);
        disableCacheLayers();
        setContentDescription(getCurrentPageDescription());
    }

    protected abstract void onPageScrollStart(int page);

    /** How far the pages are from resting on the current page, in pages. */
    protected abstract void onScrollProgress(float progress);

    protected void applyScrollProgress(float progress) {
    }

    /** A page change starts: pages that will show may draw into layers. */
    protected void updateHardwareLayers() {
    }

    /** The pages rest: the layers of the move go. */
    protected void disableCacheLayers() {
    }

    protected void updateTaskPriorities(int currentPage, int previousPage, int minPageToUpdate) {
    }

    protected abstract String getCurrentPageDescription();

    /** The first and last page that show now. */
    protected void getVisiblePages(int[] range) {
        // The width is at least 1 so nothing is divided by zero before measuring. Width 1080 and
        // scrollX 1500 give range {1, 2}; with no children, both ends become 0.
        int width = Math.max(1, getMeasuredWidth());
        range[0] = Math.max(0, Math.min(getScrollX() / width, getChildCount() - 1));
        range[1] = Math.max(0, Math.min((getScrollX() + width - 1) / width, getChildCount() - 1));
    }

    protected boolean shouldDrawChild(View child) {
        // A forced frame draws hidden children too.
        return forceDrawAllChildrenNextFrame || child.getVisibility() == VISIBLE;
    }

    protected boolean isPageMoving() {
        // A page counts as moving while a snap is pending or a touch scroll is under way.
        return nextPage != -1 || touchState == TOUCH_STATE_SCROLLING;
    }

    /** Pages are being rebuilt; this view animates no page changes of its own. */
    protected void disablePagedViewAnimations() {
    }

    protected void enablePagedViewAnimations() {
    }

    protected void onPageAdded(View page) {
    }

    public abstract boolean canScrollWhileDragging();
}
