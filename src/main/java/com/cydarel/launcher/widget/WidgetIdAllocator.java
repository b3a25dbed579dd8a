/*
 * First step of the binding started by WidgetBinder: it allocates a widget id from the launcher's
 * host, stores it on the binder, and asks WidgetBindingService to bind it with the provider and
 * size options.
 */
package com.cydarel.launcher.widget;

import android.os.Bundle;

import com.cydarel.launcher.LauncherAppWidgetProviderInfo;
import com.cydarel.launcher.appwidget.WidgetBindingService;

final class WidgetIdAllocator implements Runnable {
   final WidgetBinder binder;
   private final Bundle options;
   private final LauncherAppWidgetProviderInfo providerInfo;

   WidgetIdAllocator(WidgetBinder binder, LauncherAppWidgetProviderInfo providerInfo, Bundle options) {
      this.binder = binder;
      this.providerInfo = providerInfo;
      this.options = options;
   }

   @Override
   public final void run() {
      this.binder.widgetId = this.binder.launcher.getWidgetHost().allocateAppWidgetId();
      if(WidgetBindingService.getInstance(this.binder.launcher).bindAppWidgetId(this.binder.widgetId, this.providerInfo, this.options)) {
         // Only a successful bind schedules the view creator. On failure the id stays on the
         // binder, so onDragEnd deletes it.
         this.binder.handler.post(this.binder.viewCreator);
      }

   }
}
