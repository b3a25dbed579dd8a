/*
 * Second step of the binding: it creates the host view for the bound id and hands it to the
 * pending item through cellInfo.boundWidget. It then adds the view, invisible, to the drag layer
 * at the origin, sized to the item's span. Tagging the preview with cellInfo links the preview to
 * the prepared view.
 */
package com.cydarel.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.view.View;

import com.cydarel.launcher.DragLayer;
import com.cydarel.launcher.LauncherAppWidgetProviderInfo;

final class WidgetViewCreator implements Runnable {
   final WidgetBinder binder;
   private final LauncherAppWidgetProviderInfo providerInfo;

   WidgetViewCreator(WidgetBinder binder, LauncherAppWidgetProviderInfo providerInfo) {
      this.binder = binder;
      this.providerInfo = providerInfo;
   }

   @Override
   public final void run() {
      // Skipped when onDragEnd has already deleted the id and reset it to -1.
      if(this.binder.widgetId != -1) {
         AppWidgetHostView widgetView = this.binder.launcher.getWidgetHost().createView(this.binder.launcher, this.binder.widgetId, this.providerInfo);
         this.binder.cellInfo.boundWidget = widgetView;
         // Reset so that onDragEnd does not delete an id that now belongs to a created view.
         this.binder.widgetId = -1;
         // The view is laid out but not drawn.
         widgetView.setVisibility(View.INVISIBLE);
         int[] size = this.binder.launcher.getWorkspace().estimateItemSize(this.binder.cellInfo.spanX, this.binder.cellInfo.spanY, false);
         DragLayer.LayoutParams params = new DragLayer.LayoutParams(size[0], size[1]);
         params.y = 0;
         params.x = 0;
         params.customPosition = true;
         widgetView.setLayoutParams(params);
         this.binder.launcher.getDragLayer().addView(widgetView);
         this.binder.previewView.setTag(this.binder.cellInfo);
      }

   }
}
