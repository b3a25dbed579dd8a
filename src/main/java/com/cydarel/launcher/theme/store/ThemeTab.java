/*
 * A horizontal LinearLayout holding one ThemeTabItem per tab. addTab appends a fixed-width tab
 * with its click listener, and selectTab marks the child at the given position selected and clears
 * every other.
 */
package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cydarel.launcher.R;

public class ThemeTab extends LinearLayout
{
  private Context context;

  public ThemeTab(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    // Tabs sit side by side.
    setOrientation(HORIZONTAL);
  }

  public ThemeTab(Context context)
  {
    super(context);
    this.context = context;
    setOrientation(HORIZONTAL);
  }

  public final void addTab(int index, String label, View.OnClickListener onClickListener)
  {
    ThemeTabItem tabItem = new ThemeTabItem(this.context, index, label);
    tabItem.setOnClickListener(onClickListener);
    int width = getResources().getDimensionPixelOffset(R.dimen.theme_tab_size);
    // Each tab has a fixed width from theme_tab_size, and wraps its content in height.
    addView(tabItem, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
  }

  /**
   * A position outside the child range leaves every tab unselected.
   */
  public final void selectTab(int position)
  {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (i == position) {
        child.setSelected(true);
      } else {
        child.setSelected(false);
      }
    }
  }
}
