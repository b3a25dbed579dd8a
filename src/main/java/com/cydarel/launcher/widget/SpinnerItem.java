/*
 * Data for one spinner entry: an id reported as the adapter's item id, a label, an optional icon,
 * and a checked flag that starts false.
 */
package com.cydarel.launcher.widget;

import android.graphics.drawable.Drawable;

public final class SpinnerItem {
   public Drawable icon;
   public boolean checked;
   public int itemId;
   public String text;

   public SpinnerItem(int itemId, String text, Drawable icon) {
      this.itemId = itemId;
      this.text = text;
      this.checked = false;
      this.icon = icon;
   }
}
