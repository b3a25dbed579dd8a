/*
 * Lays out child pages edge to edge along one axis, each measured to the view's size minus
 * padding, and moves between them with a Scroller. onInterceptTouchEvent takes over a touch once a
 * move along the axis passes the slop, and onTouchEvent then drags the pages. On release,
 * snapToPage animates to the nearest page, or to the current page's neighbour after a fast fling.
 * When the animation ends, computeScroll commits nextPage to currentPage, refreshes the indicator
 * dots and calls onPageEndMoving. Each layout and scroll change reapplies the transition effect to
 * every page.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as the view: a horizontal drag scrolls them and the release
 * settles on a page. Set vertical, the pages stand one above the other and a vertical drag moves
 * them. A page indicator, when one is set, shows a dot a page.
 */
public class PagedView extends ViewGroup {
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    /** Set while a gesture of several fingers runs. */
    protected static final int TOUCH_STATE_MULTI_GESTURE = 6;
    /**
     * Length of a snap animation in milliseconds.
     */
    private static final int PAGE_SNAP_DURATION = 300;

    protected int currentPage;
    /**
     * -1 means no snap is pending; snapToPage sets it, and computeScroll commits and clears it.
     */
    protected int nextPage = -1;
    protected int touchState = TOUCH_STATE_REST;
    protected float downMotionX;
    protected float downMotionY;
    protected int touchSlop;
    protected int activePointerId = -1;
    /**
     * Reset to true on each down and set to false once a drag starts scrolling the pages.
     */
    protected boolean allowLongPress = true;
    /**
     * Holds the last coordinate along the page axis, which is y when the view is vertical.
     */
    private float lastMotionX;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * In pixels per second, four times the system minimum, so only a quick swipe counts as a
     * fling.
     */
    private final int minFlingVelocity;
    private ViewGroup pageIndicator;
    /** The pages stand one above the other (the drawer's slide orientation). */
    protected boolean vertical;
    /**
     * How a page moves while it scrolls (the desktop's pref_desktop_transition): 0 none, 1 slide,
     * 2 fade, 3 zoom in, 4 zoom out, 5 stack, 6 tablet, 7 cube in, 8 cube out, 9 rotate; -1 leaves
     * the pages alone.
     */
    protected int transitionEffect = -1;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getScrollForPage(int index) {
        // The page index times the page extent; for example, page 2 in a 1080 px wide view starts
        // at 2160.
        return index * (vertical ? getMeasuredHeight() : getMeasuredWidth());
    }

    /** How far the pages have scrolled along their axis. */
    private int scrollOffset() {
        return vertical ? getScrollY() : getScrollX();
    }

    private void scrollToOffset(int offset) {
        scrollTo(vertical ? 0 : offset, vertical ? offset : 0);
    }

    public void setCurrentPage(int page) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // The page is clamped to the valid range; with no pages, min gives -1 and max raises it to
        // 0.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        nextPage = -1;
        // Jumps straight to the page with no animation.
        scrollToOffset(getScrollForPage(currentPage));
        updatePageIndicator();
    }

    /** Scrolls to the page, kept within the first and the last. */
    public void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        nextPage = page;
        // For example, from offset 500 to page 1 in a 1080 px view the delta is 580.
        int delta = getScrollForPage(page) - scrollOffset();
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // The scroll moves only along the page axis. A zero delta gets zero duration, so the next
        // computeScroll still commits nextPage and calls onPageEndMoving.
        scroller.startScroll(getScrollX(), getScrollY(), vertical ? 0 : delta, vertical ? delta : 0,
                delta == 0 ? 0 : PAGE_SNAP_DURATION);
        // Invalidating leads to the next draw, which calls computeScroll and starts the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Requests the next frame so the animation keeps stepping.
            postInvalidateOnAnimation();
        } else if (nextPage != -1) {
            // The page is clamped again because pages may have been removed during the animation.
            currentPage = Math.max(0, Math.min(nextPage, getPageCount() - 1));
            // Clearing nextPage makes the commit and the onPageEndMoving call happen once per
            // snap.
            nextPage = -1;
            updatePageIndicator();
            onPageEndMoving();
        }
    }

    /** Called when the pages come to rest on a page. */
    protected void onPageEndMoving() {
    }

    public void setPageIndicator(ViewGroup indicator) {
        pageIndicator = indicator;
        updatePageIndicator();
    }

    public ViewGroup getPageIndicator() {
        return pageIndicator;
    }

    /** One dot a page; the current page's dot is selected. */
    protected void updatePageIndicator() {
        if (pageIndicator == null) {
            return;
        }
        int count = getPageCount();
        // Dots are trimmed or added until there is exactly one per page, each with 3 dp side
        // margins.
        while (pageIndicator.getChildCount() > count) {
            pageIndicator.removeViewAt(pageIndicator.getChildCount() - 1);
        }
        while (pageIndicator.getChildCount() < count) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.page_indicator);
            int margin = DensityUtils.dpToPx(3, getResources().getDisplayMetrics());
            LayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ((MarginLayoutParams) lp).setMargins(margin, 0, margin, 0);
            pageIndicator.addView(dot, lp);
        }
        // If the dots are refreshed while a snap is pending, the destination page's dot is the one
        // selected.
        int selected = nextPage != -1 ? nextPage : currentPage;
        for (int i = 0; i < count; i++) {
            pageIndicator.getChildAt(i).setSelected(i == selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every page is measured exactly to the content size inside the padding.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getPageAt(i);
            // Pages are placed at multiples of the full view width or height, so each page lines
            // up with getScrollForPage.
            int left = (vertical ? 0 : i * width) + getPaddingLeft();
            int top = (vertical ? i * (b - t) : 0) + getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // After a size change the scroll is realigned to the current page, unless an animation is
        // still running.
        if (changed && scroller.isFinished()) {
            scrollToOffset(getScrollForPage(currentPage));
        }
        applyTransition();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        applyTransition();
    }

    /** Each page moved by the transition effect, by how far it is from showing (-1 to 1). */
    private void applyTransition() {
        if (transitionEffect < 0) {
            return;
        }
        // The value is kept at 1 or more so the division below cannot divide by zero before
        // measurement.
        int size = Math.max(1, vertical ? getMeasuredHeight() : getMeasuredWidth());
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageAt(i);
            // p is 0 for the page in view and reaches -1 or 1 one page away; for example, at
            // scroll 540 in a 1080 px view, page 0 gets 0.5 and page 1 gets -0.5.
            float p = Math.max(-1f, Math.min(1f, (scrollOffset() - getScrollForPage(i)) / (float) size));
            float a = Math.abs(p);
            float translation = 0, alpha = 1, scale = 1, rotationY = 0, rotation = 0;
            // The pivot is reset to the centre on each pass because the cube and rotate cases move
            // it.
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight() / 2f);
            // The slide value (1) and any value not listed keep the defaults, so the page simply
            // scrolls.
            switch (transitionEffect) {
                case 0: // none: the page stays put and changes half way
                    // This translation cancels the scroll so the page stays still, and the alpha
                    // swaps the two pages at the halfway point.
                    translation = p * size;
                    alpha = a < 0.5f ? 1 : 0;
                    break;
                case 2:
                    alpha = 1 - a;
                    break;
                case 3:
                    scale = 1 - 0.3f * a;
                    break;
                case 4:
                    scale = 1 + 0.3f * a;
                    break;
                case 5: // stack: the leaving page stays put under the next one
                    // Only a page already passed (p > 0) is held in place, shrunk by up to 20% and
                    // faded; the incoming page scrolls in normally over it.
                    translation = Math.max(0, p) * size;
                    scale = 1 - 0.2f * Math.max(0, p);
                    alpha = 1 - Math.max(0, p);
                    break;
                case 6:
                    // Tilts each page by up to 30 degrees toward its side.
                    rotationY = -30 * p;
                    break;
                case 7:
                case 8: // a cube's faces, turned on their shared edge
                    // The pivot is the edge nearest the page in view, the left edge for a page
                    // ahead and the right edge for one behind; values 7 and 8 differ only in the
                    // sign of the turn.
                    page.setPivotX(p < 0 ? 0 : page.getWidth());
                    rotationY = (transitionEffect == 7 ? 90 : -90) * p;
                    break;
                case 9:
                    // The page rotates around its bottom centre by up to 20 degrees.
                    page.setPivotY(page.getHeight());
                    rotation = -20 * p;
                    break;
            }
            // Every property is written on every pass so values left by another case do not
            // linger.
            page.setTranslationX(vertical ? 0 : translation);
            page.setTranslationY(vertical ? translation : 0);
            page.setAlpha(alpha);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotationY);
            page.setRotation(rotation);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updatePageIndicator();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Keeps currentPage valid after the last pages are removed.
        if (currentPage >= getPageCount()) {
            currentPage = Math.max(0, getPageCount() - 1);
        }
        updatePageIndicator();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downMotionX = ev.getX();
                downMotionY = ev.getY();
                lastMotionX = vertical ? downMotionY : downMotionX;
                activePointerId = ev.getPointerId(0);
                allowLongPress = true;
                // A touch that lands during an animation is intercepted at once, so the user can
                // catch the pages mid-scroll.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_REST) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                activePointerId = -1;
                break;
        }
        // Returning true takes the gesture away from the child views.
        return touchState == TOUCH_STATE_SCROLLING;
    }

    /** A move along the pages past the touch slop starts scrolling. */
    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1f);
    }

    /** As above, with the slop scaled: a slanted move must go further. */
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        // dx is the distance along the page axis and dy the distance across it, both measured from
        // the down point.
        float dx = Math.abs((vertical ? ev.getY() : ev.getX()) - (vertical ? downMotionY : downMotionX));
        float dy = Math.abs((vertical ? ev.getX() : ev.getY()) - (vertical ? downMotionX : downMotionY));
        // For example, with a slop of 24 and a scale of 1, a move of 30 along and 10 across starts
        // scrolling, while 30 along and 40 across does not.
        if (dx > touchSlop * touchSlopScale && dx > dy) {
            touchState = TOUCH_STATE_SCROLLING;
            lastMotionX = vertical ? ev.getY() : ev.getX();
            // Once the pages move, a long press on the current page must not fire.
            cancelCurrentPageLongPress();
        }
    }

    /** A move while a gesture may start: the pages scroll as they would otherwise. */
    protected void determineGestureScrollStart(MotionEvent ev) {
        determineScrollingStart(ev);
    }

    protected void cancelCurrentPageLongPress() {
        allowLongPress = false;
        View page = getPageAt(currentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created on demand and recycled when the gesture ends.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downMotionX = ev.getX();
                downMotionY = ev.getY();
                lastMotionX = vertical ? downMotionY : downMotionX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    float x = vertical ? ev.getY() : ev.getX();
                    // The pages scroll against the finger; for example, a finger moving 20 px
                    // toward the start scrolls the pages 20 px forward.
                    scrollBy(vertical ? 0 : (int) (lastMotionX - x), vertical ? (int) (lastMotionX - x) : 0);
                    lastMotionX = x;
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // Velocity is computed in pixels per second to match minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                    int width = Math.max(1, vertical ? getMeasuredHeight() : getMeasuredWidth());
                    // Rounds to the nearest page; for example, offset 600 in a 1080 px view gives
                    // (600 + 540) / 1080 = 1.
                    int page = (scrollOffset() + width / 2) / width;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // A fling moves one page from currentPage whatever the offset: negative
                        // velocity goes to the next page and positive to the previous one, and
                        // snapToPage clamps the result.
                        page = velocity < 0 ? currentPage + 1 : currentPage - 1;
                    }
                    snapToPage(page);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                activePointerId = -1;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
