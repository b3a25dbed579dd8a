/*
 * Holds one widget page's inflated row, so the adapter can find its cell container and header by
 * id when binding or recycling.
 */
package com.cydarel.launcher.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public final class WidgetPageHolder extends RecyclerView.ViewHolder {
   ViewGroup container;

   public WidgetPageHolder(ViewGroup container) {
      super(container);
      this.container = container;
   }

   final ViewGroup getContainer() {
      return this.container;
   }
}
