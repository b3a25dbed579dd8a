/*
 * Feeds a RecyclerView one row per page of a WidgetsModel, each row holding a header and a
 * container of WidgetCell views. Rows get start padding on large screens. Binding grows or hides
 * cells to match the page's item count, then tags and fills each cell as an app widget or a
 * shortcut and loads its preview. Recycling clears every cell in the row. setProvider must be
 * called before any row appears, because the count is 0 while the provider is null.
 */
package com.cydarel.launcher.widget;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cydarel.launcher.BubbleTextView;
import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.LauncherAppState;
import com.cydarel.launcher.LauncherAppWidgetProviderInfo;
import com.cydarel.launcher.DensityUtils;
import com.cydarel.launcher.IconCache;
import com.cydarel.launcher.PendingAddShortcutInfo;
import com.cydarel.launcher.model.PageInfo;
import com.cydarel.launcher.model.WidgetsModel;

import java.util.List;

public final class WidgetsAdapter extends RecyclerView.Adapter<WidgetPageHolder> {
   private LayoutInflater inflater;
   private Launcher launcher;
   private View.OnClickListener clickListener;
   private View.OnLongClickListener longClickListener;
   private IconCache iconCache;
   /**
    * Start padding of each row's cell container in pixels: 0, or 56 dp converted with the display
    * metrics on large screens.
    */
   private int cellPadding = 0;
   private WidgetsModel provider;

   public WidgetsAdapter(Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, Launcher launcher) {
      this.inflater = LayoutInflater.from(context);
      this.clickListener = clickListener;
      this.longClickListener = longClickListener;
      this.launcher = launcher;
      Resources resources = this.launcher.getResources();
      if(LauncherAppState.getInstance().isLargeScreen()) {
         this.cellPadding = DensityUtils.dpToPx(56.0F, resources.getDisplayMetrics());
      }

   }

   public final void setProvider(WidgetsModel provider) {
      this.provider = provider;
   }

   @Override
   public final WidgetPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ViewGroup row = (ViewGroup)this.inflater.inflate(2130968920, parent, false);
      LinearLayout cellContainer = (LinearLayout)row.findViewById(2131559446);
      // On API 17 and later the padding is start and end, so it moves to the right side in
      // right-to-left layouts; older versions always pad on the left.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         cellContainer.setPaddingRelative(this.cellPadding, 0, 1, 0);
      } else {
         cellContainer.setPadding(this.cellPadding, 0, 1, 0);
      }

      return new WidgetPageHolder(row);
   }

   @Override
   public final int getItemCount() {
      return this.provider == null?0:this.provider.getPageCount();
   }

   @Override
   public final void onViewRecycled(WidgetPageHolder holder) {
      ViewGroup cellContainer = (ViewGroup)holder.getContainer().findViewById(2131559446);

      // Visits every child, hidden cells included, before the row is reused for another page.
      for(int index = 0; index < cellContainer.getChildCount(); ++index) {
         ((WidgetCell)cellContainer.getChildAt(index)).clear();
      }

   }

   @Override
   public final void onBindViewHolder(WidgetPageHolder holder, int position) {
      List widgets = this.provider.getWidgets(position);
      ViewGroup cellContainer = (ViewGroup)holder.getContainer().findViewById(2131559446);
      // Positive when the row has fewer cells than the page has items. For example, 5 items in a
      // row of 3 cells adds 2 cells, while 5 items with 7 cells gives -2 and hides cells 5 and 6.
      int missingCells = widgets.size() - cellContainer.getChildCount();
      if(missingCells > 0) {
         // Add cells until there is one per widget
         for(int index = 0; index < missingCells; ++index) {
            WidgetCell cell = (WidgetCell)this.inflater.inflate(2130968914, cellContainer, false);
            cell.setOnClickListener(this.clickListener);
            cell.setOnLongClickListener(this.longClickListener);
            ViewGroup.LayoutParams layoutParams = cell.getLayoutParams();
            // Each new cell is square, with a side of cellSize taken from the cell itself.
            layoutParams.height = cell.cellSize;
            layoutParams.width = cell.cellSize;
            cell.setLayoutParams(layoutParams);
            // Cells are never removed, so a row keeps its largest cell count and only hides the
            // extras.
            cellContainer.addView(cell);
         }
      } else if(missingCells < 0) {
         // Hide the cells left over from a larger page
         for(int index = widgets.size(); index < cellContainer.getChildCount(); ++index) {
            cellContainer.getChildAt(index).setVisibility(View.GONE);
         }
      }

      PageInfo pageInfo = this.provider.getPageInfo(position);
      ((BubbleTextView)holder.getContainer().findViewById(2131559444)).applyFromPageInfo(pageInfo);
      // Fetched lazily and retried on each bind while still null; with no cache, no cell is filled
      // or made visible.
      if(this.iconCache == null) {
         this.iconCache = LauncherAppState.getInstance().getIconCache();
      }

      if(this.iconCache != null) {
         for(int index = 0; index < widgets.size(); ++index) {
            // Cells 0 to size-1 exist at this point, because the code above added any that were
            // missing.
            WidgetCell cell = (WidgetCell)cellContainer.getChildAt(index);
            if(widgets.get(index) instanceof LauncherAppWidgetProviderInfo) {
               LauncherAppWidgetProviderInfo widgetInfo = (LauncherAppWidgetProviderInfo)widgets.get(index);
               // The tag type marks the kind of item: PendingAddWidgetInfo for app widgets,
               // PendingAddShortcutInfo for shortcuts. Other item types get no tag or data but are
               // still previewed and shown.
               cell.setTag(new PendingAddWidgetInfo(this.launcher, widgetInfo));
               cell.applyFromAppWidgetProviderInfo(widgetInfo, this.iconCache);
            } else if(widgets.get(index) instanceof ResolveInfo) {
               ResolveInfo shortcutInfo = (ResolveInfo)widgets.get(index);
               cell.setTag(new PendingAddShortcutInfo(shortcutInfo.activityInfo));
               cell.applyFromResolveInfo(this.launcher.getPackageManager(), shortcutInfo, this.iconCache);
            }

            // Runs for every item, whatever its type.
            cell.loadPreview();
            // This undoes hiding left from a page with fewer items.
            cell.setVisibility(View.VISIBLE);
         }
      }

   }

   /**
    * Returning true lets RecyclerView recycle the row even when its views have transient state.
    */
   @Override
   public final boolean onFailedToRecycleView(WidgetPageHolder holder) {
      return true;
   }

   @Override
   public final long getItemId(int position) {
      // The page position is the id, so ids follow positions rather than page contents.
      return position;
   }
}
