/*
 * Adapts a list of SpinnerItem objects for a spinner, reusing or inflating one row per position
 * and filling its text and icon. Count, item and id all treat a null list as empty, returning 0,
 * null and 0. The icon passes through a static field that getView sets for one item id only, based
 * on the drawer style read from LauncherSettings, and clears after each row.
 */
package com.cydarel.launcher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.launcher.setting.LauncherSettings;

import java.util.ArrayList;

public final class SpinnerItemAdapter extends BaseAdapter {
   private ArrayList items;
   private LayoutInflater inflater;
   /**
    * Shared by every adapter instance, and holds a drawable only between being chosen and being
    * set on the current row.
    */
   private static Drawable modeIcon = null;
   private Context context;

   public SpinnerItemAdapter(Context context, ArrayList items) {
      this.inflater = LayoutInflater.from(context);
      this.items = items;
      this.context = context;
   }

   @Override
   public final int getCount() {
      return this.items != null?this.items.size():0;
   }

   @Override
   public final Object getItem(int position) {
      return this.items != null?this.items.get(position):null;
   }

   @Override
   public final long getItemId(int position) {
      // Returns the item's own itemId rather than the position, so an id stays with its item if
      // the list order changes.
      return this.items != null?((SpinnerItem)this.items.get(position)).itemId:0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      ViewGroup itemView;
      // Reuses the recycled row when one is given; otherwise inflates a new row against parent
      // without attaching it, leaving the list to attach it.
      if(convertView == null) {
         itemView = (ViewGroup) this.inflater.inflate(2130968679, parent, false);
      } else {
         itemView = (ViewGroup)convertView;
      }

      SpinnerItem item = (SpinnerItem)this.getItem(position);
      TextView textView = (TextView)itemView.findViewById(2131558474);
      ImageView iconView = (ImageView)itemView.findViewById(2131558708);
      textView.setText(item.text);
      // Read on every row, so a changed drawer style shows up the next time rows are bound.
      String drawerStyle = LauncherSettings.SettingsPrefs.getDrawerStyle(this.context);
      // Only the layout-mode entry gets an icon, picked by the current drawer style
      if(item.itemId == 307) {
         // Only these two exact strings are matched; any other style falls through to the last
         // drawable.
         if(drawerStyle.equals("Vertical")) {
            modeIcon = this.context.getResources().getDrawable(2130837694);
         } else if(drawerStyle.equals("Vertical with category")) {
            modeIcon = this.context.getResources().getDrawable(2130837695);
         } else {
            modeIcon = this.context.getResources().getDrawable(2130837692);
         }
      }

      // Rows with any other id get null here, which clears an icon that a reused row may still
      // show.
      iconView.setImageDrawable(modeIcon);
      // Reset so the next row starts with no icon unless it is the matching entry.
      modeIcon = null;
      return itemView;
   }
}
