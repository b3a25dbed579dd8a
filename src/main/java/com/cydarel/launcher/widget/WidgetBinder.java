/*
 * Prepares an app widget while an item is being dragged, so its view can be ready before the drop.
 * bindWidget posts a WidgetIdAllocator to the handler. After a successful bind, that allocator
 * posts the WidgetViewCreator, which builds the host view, stores it in cellInfo and resets
 * widgetId. onDragEnd cancels whichever step is still pending and deletes an id that was allocated
 * but never turned into a view. widgetId is shared with both runnables, and -1 means no id is
 * held.
 */
package com.cydarel.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.cydarel.launcher.DragSource;
import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.LauncherAppWidgetProviderInfo;
import com.cydarel.launcher.LauncherItemListener;
import com.cydarel.launcher.WidgetLayoutUtils;

public final class WidgetBinder implements LauncherItemListener {
   Launcher launcher;
   Runnable viewCreator = null;
   final View previewView;
   final PendingAddWidgetInfo cellInfo;
   private Runnable bindRunnable = null;
   int widgetId = -1;
   Handler handler;

   public WidgetBinder(Launcher launcher, View previewView, PendingAddWidgetInfo cellInfo) {
      this.launcher = launcher;
      // The Handler uses the looper of the thread that builds the binder, so both posted steps run
      // later on that thread rather than inside bindWidget.
      this.handler = new Handler();
      this.previewView = previewView;
      this.cellInfo = cellInfo;
   }

   @Override
   public final void onDragStart(DragSource source, Object info) {
   }

   @Override
   public final void onDragEnd() {
      this.handler.removeCallbacks(this.bindRunnable);
      this.handler.removeCallbacks(this.viewCreator);
      // Still set only when no view was created, because WidgetViewCreator resets it to -1; the
      // unused id is handed back to the host here.
      if(this.widgetId != -1) {
         this.launcher.getWidgetHost().deleteAppWidgetId(this.widgetId);
         this.widgetId = -1;
      }

   }

   // Returns true when the widget id is allocated and its view is created in the background.
   public final boolean bindWidget() {
      LauncherAppWidgetProviderInfo providerInfo = (LauncherAppWidgetProviderInfo)this.cellInfo.info;
      if(providerInfo.fromProvider) {
         return false;
      } else {
         Launcher launcher = this.launcher;
         PendingAddWidgetInfo info = this.cellInfo;
         Rect sizeRange = new Rect();
         Bundle options;
         // Size options are built only on API 17 and later; older versions bind with null options.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WidgetLayoutUtils.getWidgetSizeRanges(launcher, info.spanX, info.spanY, sizeRange);
            Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(launcher, info.componentName, null);
            float density = launcher.getResources().getDisplayMetrics().density;
            // The size options are in dp, so the pixel padding is divided by density and
            // truncated. For example, 15 px at density 2.0 gives 7 dp.
            int horizontalPadding = (int)((padding.left + padding.right) / density);
            int verticalPadding = (int)((padding.top + padding.bottom) / density);
            Bundle sizeOptions = new Bundle();
            // The left and top of sizeRange serve as the minimum width and height, and right and
            // bottom as the maximums, each reduced by the padding.
            sizeOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, sizeRange.left - horizontalPadding);
            sizeOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, sizeRange.top - verticalPadding);
            sizeOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, sizeRange.right - horizontalPadding);
            sizeOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, sizeRange.bottom - verticalPadding);
            options = sizeOptions;
         } else {
            options = null;
         }

         // A widget with a configure activity is not bound here; the size options are kept on
         // cellInfo and false is returned.
         if(providerInfo.configure != null) {
            this.cellInfo.bindOptions = options;
            return false;
         } else {
            // Both runnables are kept in fields so that onDragEnd can cancel them.
            this.bindRunnable = new WidgetIdAllocator(this, providerInfo, options);
            this.viewCreator = new WidgetViewCreator(this, providerInfo);
            this.handler.post(this.bindRunnable);
            // True means the work is only scheduled; the view appears later in
            // cellInfo.boundWidget.
            return true;
         }
      }
   }
}
