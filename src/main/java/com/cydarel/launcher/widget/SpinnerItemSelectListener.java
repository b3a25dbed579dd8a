/*
 * Callback that the spinner popup's click listener invokes with the chosen item.
 */
package com.cydarel.launcher.widget;

public interface SpinnerItemSelectListener {
   void onSelected(SpinnerItem item);
}
