package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cydarel.launcher.R;

public class ThemeTab extends LinearLayout
{
  private Context context;

  public ThemeTab(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    // 0 is LinearLayout.HORIZONTAL, so tabs sit side by side.
    setOrientation(0);
  }

  public ThemeTab(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    setOrientation(0);
  }

  public final void addTab(int paramInt, String paramString, View.OnClickListener onClickListener)
  {
    ThemeTabItem tabItem = new ThemeTabItem(this.context, paramInt, paramString);
    tabItem.setOnClickListener(onClickListener);
    int i = getResources().getDimensionPixelOffset(R.dimen.theme_tab_size);
    // Each tab has a fixed width from theme_tab_size. -2 is WRAP_CONTENT for the height.
    addView(tabItem, new LayoutParams(i, -2));
  }

  /**
   * Selects only the child at position. An out-of-range position clears every tab.
   */
  public final void selectTab(int position)
  {
    for (int i = 0; i < getChildCount(); i++) {
      View localView = getChildAt(i);
      if (i == position) {
        localView.setSelected(true);
      } else {
        localView.setSelected(false);
      }
    }
  }
}
