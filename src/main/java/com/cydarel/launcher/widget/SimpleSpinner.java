package com.cydarel.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A menu button: a tap opens its rows in a drop-down, and a picked row goes to the select
 * listener.
 */
public class SimpleSpinner extends ImageView implements View.OnClickListener {
    /** The drop-down's width: -2 fits the rows, -1 the button, other values are pixels. */
    int dropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    ListAdapter adapter;
    SpinnerItemSelectListener selectListener;
    private PopupWindow.OnDismissListener dismissListener;
    private SpinnerPopup popup;
    private int selectedPosition = -1;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemSelectListener(SpinnerItemSelectListener listener) {
        selectListener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void onClick(View v) {
        popup = new SpinnerPopup(this, getContext(), null, 0);
        popup.setAdapter(adapter);
        popup.setAnchorView(this);
        popup.setOnDismissListener(dismissListener);
        popup.show();
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /** The rows show again with the current settings, as the drawer's style picker changes them. */
    public void refresh(SimpleSpinner spinner) {
        if (spinner.adapter instanceof SpinnerItemAdapter) {
            ((SpinnerItemAdapter) spinner.adapter).notifyDataSetChanged();
        }
    }

    /** The width of the widest row. */
    int measureContentWidth(ListAdapter adapter) {
        int width = 0;
        FrameLayout parent = new FrameLayout(getContext());
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            row.measure(spec, spec);
            width = Math.max(width, row.getMeasuredWidth());
        }
        return width;
    }
}
