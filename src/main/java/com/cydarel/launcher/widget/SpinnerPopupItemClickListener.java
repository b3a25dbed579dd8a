/*
 * Handles a tap in the spinner popup: it stores the position on the spinner, passes the adapter's
 * item to the select listener when both exist, then closes the popup.
 */
package com.cydarel.launcher.widget;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerPopupItemClickListener implements AdapterView.OnItemClickListener {
   final SpinnerPopup popup;

   SpinnerPopupItemClickListener(SpinnerPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      this.popup.spinner.setSelectedPosition(position);
      if(this.popup.spinner.selectListener != null && this.popup.spinner.adapter != null) {
         this.popup.spinner.selectListener.onSelected((SpinnerItem)this.popup.spinner.adapter.getItem(position));
      }

      // The popup is dismissed even when no listener or adapter is set.
      this.popup.dismiss();
   }
}
