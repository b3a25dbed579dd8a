/*
 * Shows the spinner's items in a modal drop-down list whose width follows the spinner's
 * dropDownWidth, then highlights the spinner's current selection. Taps go to
 * SpinnerPopupItemClickListener, which updates the spinner and closes this popup.
 */
package com.cydarel.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ListPopupWindow;

final class SpinnerPopup extends ListPopupWindow {
   final SimpleSpinner spinner;

   public SpinnerPopup(SimpleSpinner spinner, Context context, AttributeSet attrs, int defStyleRes) {
      super(context, attrs, 0, defStyleRes);
      this.spinner = spinner;
      this.setModal(true);
      this.setPromptPosition(POSITION_PROMPT_ABOVE);
      this.setOnItemClickListener(new SpinnerPopupItemClickListener(this));
   }

   @Override
   public final void show() {
      int paddingLeft = this.spinner.getPaddingLeft();
      // WRAP_CONTENT takes the wider of the measured items and the spinner's inner width. For
      // example, width 300 with padding 10 and 10, and items measuring 200, gives max(200, 280) =
      // 280.
      if(this.spinner.dropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
         int width = this.spinner.getWidth();
         int paddingRight = this.spinner.getPaddingRight();
         this.setContentWidth(Math.max(this.spinner.measureContentWidth(this.spinner.adapter), width - paddingLeft - paddingRight));
      } else if(this.spinner.dropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
         this.setContentWidth(this.spinner.getWidth() - paddingLeft - this.spinner.getPaddingRight());
      } else {
         // Any other value is used directly as the content width in pixels.
         this.setContentWidth(this.spinner.dropDownWidth);
      }

      this.setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
      super.show();
      // The list view exists only after super.show() has run, so the choice mode, divider and
      // selection are set after it.
      this.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

      try {
         this.getListView().setDivider(this.spinner.getResources().getDrawable(2130837899));
      } catch (Exception e) {
         // keep the default divider if the drawable cannot be loaded
      }

      // Marks the spinner's current position in the newly opened list.
      this.setSelection(this.spinner.getSelectedPosition());
   }
}
