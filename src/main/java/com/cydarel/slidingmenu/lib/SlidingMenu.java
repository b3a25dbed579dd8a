package com.cydarel.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A menu behind the content that the content slides away from, to the right, by a swipe or in
 * code. Touch modes: 0 from the left edge, 1 anywhere, 2 not at all.
 */
public class SlidingMenu extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {
    /** The menu is open, so its items may act. */
    public static boolean menuOpen;

    /** Told when the menu has opened. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Told when the menu has closed. */
    public interface OnCloseListener {
        void onClose();
    }

    private View menu;
    private View content;
    private int behindOffset;
    private int behindWidth = -1;
    private int touchModeAbove;
    private int touchModeBehind;
    private boolean slidingEnabled = true;
    private float scrollScale;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;
    private final int touchSlop;
    private final int edge;
    private float openAmount;
    private float downX;
    private float downY;
    private float downAmount;
    private boolean dragging;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edge = (int) (24 * getResources().getDisplayMetrics().density);
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        apply();
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        apply();
    }

    /** Touch mode above the content. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** Touch mode above the open menu. */
    public void setTouchModeBehind(int mode) {
        touchModeBehind = mode;
    }

    /** How much of the content stays in view while the menu is open. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    /** The offset and a fixed width of the menu. */
    public void setBehindOffsetAndWidth(int offset, int width) {
        behindOffset = offset;
        behindWidth = width;
        requestLayout();
    }

    /** Leaves the status bar's height free above the menu's own views. */
    public void padForStatusBar() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int top = id == 0 ? 0 : getResources().getDimensionPixelSize(id);
        menu.setPadding(menu.getPaddingLeft(), top, menu.getPaddingRight(), menu.getPaddingBottom());
    }

    /** Whether a swipe may move the menu at all. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** How far the menu itself moves, as a share of the content's move. */
    public void setBehindScrollScale(float scale) {
        scrollScale = scale;
        apply();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        settle(getMenuWidth());
    }

    public void showContent() {
        settle(0);
    }

    public void toggle() {
        settle(menuShowing ? 0 : getMenuWidth());
    }

    private int getMenuWidth() {
        return behindWidth > 0 ? behindWidth : Math.max(0, getWidth() - behindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (menu != null) {
            int width = behindWidth > 0 ? behindWidth : MeasureSpec.getSize(widthMeasureSpec) - behindOffset;
            menu.getLayoutParams().width = Math.max(0, width);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        openAmount = menuShowing ? getMenuWidth() : 0;
        apply();
    }

    private void apply() {
        if (content != null) {
            content.setTranslationX(openAmount);
        }
        if (menu != null) {
            menu.setTranslationX((openAmount - getMenuWidth()) * scrollScale);
            menu.setVisibility(openAmount > 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void settle(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(openAmount, target);
        animator.setDuration(250);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        openAmount = (Float) animation.getAnimatedValue();
        apply();
        if (animation.getAnimatedFraction() >= 1f) {
            boolean showing = openAmount > 0;
            if (showing != menuShowing) {
                menuShowing = showing;
                menuOpen = showing;
                if (showing && openListener != null) {
                    openListener.onOpen();
                } else if (!showing && closeListener != null) {
                    closeListener.onClose();
                }
            }
        }
    }

    /** Where a drag may start: on the closed content by the touch mode, on the open content always. */
    private boolean mayDrag(float x) {
        if (!slidingEnabled) {
            return false;
        }
        if (menuShowing) {
            return x >= openAmount || touchModeBehind != 2;
        }
        return touchModeAbove == 1 || (touchModeAbove == 0 && x < edge);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downAmount = openAmount;
                dragging = false;
                // A tap on the content beside the open menu closes it.
                return menuShowing && downX >= openAmount;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && mayDrag(downX)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onInterceptTouchEvent(ev) || mayDrag(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (dragging || onInterceptTouchEvent(ev)) {
                    openAmount = Math.max(0, Math.min(getMenuWidth(), downAmount + ev.getX() - downX));
                    apply();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(openAmount > getMenuWidth() / 2f ? getMenuWidth() : 0);
                } else if (menuShowing) {
                    showContent();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
