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
 * settles on a page. A page indicator, when one is set, shows a dot a page.
 */
public class PagedView extends ViewGroup {
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    /** Set while a gesture of several fingers runs. */
    protected static final int TOUCH_STATE_MULTI_GESTURE = 6;
    private static final int PAGE_SNAP_DURATION = 300;

    protected int currentPage;
    protected int nextPage = -1;
    protected int touchState = TOUCH_STATE_REST;
    protected float downMotionX;
    protected float downMotionY;
    protected int touchSlop;
    protected int activePointerId = -1;
    protected boolean allowLongPress = true;
    private float lastMotionX;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private ViewGroup pageIndicator;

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
        return index * getMeasuredWidth();
    }

    public void setCurrentPage(int page) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        nextPage = -1;
        scrollTo(getScrollForPage(currentPage), 0);
        updatePageIndicator();
    }

    /** Scrolls to the page, kept within the first and the last. */
    public void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        nextPage = page;
        int delta = getScrollForPage(page) - getScrollX();
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(getScrollX(), 0, delta, 0, delta == 0 ? 0 : PAGE_SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (nextPage != -1) {
            currentPage = Math.max(0, Math.min(nextPage, getPageCount() - 1));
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
        int selected = nextPage != -1 ? nextPage : currentPage;
        for (int i = 0; i < count; i++) {
            pageIndicator.getChildAt(i).setSelected(i == selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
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
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (changed && scroller.isFinished()) {
            scrollTo(getScrollForPage(currentPage), 0);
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
        if (currentPage >= getPageCount()) {
            currentPage = Math.max(0, getPageCount() - 1);
        }
        updatePageIndicator();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downMotionX = lastMotionX = ev.getX();
                downMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                allowLongPress = true;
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
        return touchState == TOUCH_STATE_SCROLLING;
    }

    /** A horizontal move past the touch slop starts scrolling. */
    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1f);
    }

    /** As above, with the slop scaled: a slanted move must go further. */
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        float dx = Math.abs(ev.getX() - downMotionX);
        float dy = Math.abs(ev.getY() - downMotionY);
        if (dx > touchSlop * touchSlopScale && dx > dy) {
            touchState = TOUCH_STATE_SCROLLING;
            lastMotionX = ev.getX();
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
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downMotionX = lastMotionX = ev.getX();
                downMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    float x = ev.getX();
                    scrollBy((int) (lastMotionX - x), 0);
                    lastMotionX = x;
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int width = Math.max(1, getMeasuredWidth());
                    int page = (getScrollX() + width / 2) / width;
                    if (Math.abs(velocity) > minFlingVelocity) {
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
        return true;
    }
}
