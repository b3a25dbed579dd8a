/*
 * Horizontal scroll view that decides each drag's direction itself before letting move events
 * reach the scrolling code: a mostly sideways move claims the gesture from the parent, a mostly
 * vertical one is withheld.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可滑动的 widget
 */
public class MWidgetHorizontalScrollView extends HorizontalScrollView
{
	private boolean horizontalDrag = false;
	private boolean verticalDrag = false;
	private float startX;
	private float startY;
	private float moveX;
	private float moveY;
	
	public MWidgetHorizontalScrollView(Context context)
	{
		super(context);
	}
	
	public MWidgetHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MWidgetHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	public MWidgetHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				startX = ev.getRawX();
				startY = ev.getRawY();
				// Only the vertical flag is reset on down; the horizontal flag is cleared on
				// pointer up.
				verticalDrag = false;
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = ev.getRawX();
				moveY = ev.getRawY();
				// 纵向拖动或尚未确定方向时不分发移动事件
				if (verticalDrag) {
					return false;
				}
				if (horizontalDrag) {
					return super.dispatchTouchEvent(ev);
				}
				
				float dx = Math.abs(moveX - startX);
				float dy = Math.abs(moveY - startY);
				// Example: down at (100, 200), move to (105, 201) gives dx 5 and dy 1, so the drag
				// becomes horizontal and this move is dispatched.
				if (dx > 3.0f && dx > dy) {
					// 横向拖动时禁止父窗口拦截事件
					this.getParent().requestDisallowInterceptTouchEvent(true);
					horizontalDrag = true;
					break;
				} else if (dy > 3.0f && dy > dx) {
					verticalDrag = true;
				}
				// Until a direction is decided, moves are reported unhandled and never reach the
				// scroll view.
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				horizontalDrag = false;
				// Only the last pointer lifting lets the parent intercept again.
				if (ev.getPointerCount() == 1) {
					this.getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
