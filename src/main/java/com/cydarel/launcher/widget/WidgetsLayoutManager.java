/*
 * Linear layout manager for the widgets container that also lays out space beyond the visible
 * area.
 */
package com.cydarel.launcher.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cydarel.launcher.Launcher;

final class WidgetsLayoutManager extends LinearLayoutManager {
   final WidgetsContainerView container;

   WidgetsLayoutManager(WidgetsContainerView container) {
      super(container.getContext());
      this.container = container;
   }

   @Override
   protected final int getExtraLayoutSpace(RecyclerView.State state) {
      // Adds the session's extraLayoutSpacePx to the default extra space, so more pages are laid
      // out ahead of scrolling.
      return Launcher.getSessionConfig().extraLayoutSpacePx + super.getExtraLayoutSpace(state);
   }
}
