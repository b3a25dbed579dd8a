/*
 * A preference that keeps the view it was last bound to, so a caller can later swap a custom
 * widget into that view's widget_frame. It also calls an optional ViewCallback each time a row
 * view is produced. setWidgetView has an effect only after onBindView has run at least once.
 */
package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.content.res.Resources;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.R;

public class CustomPreference extends Preference{

	/**
	 * Set in onBindView and null until the first bind; setWidgetView does nothing while it is
	 * null.
	 */
	private View boundView;

	private ViewCallback viewCallback;

	public  CustomPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public  CustomPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view =  super.getView(convertView, parent);
		if(viewCallback!=null){
			viewCallback.isActive();
		}
		return view;
	}


	@Override
	protected void onBindView(View view) {
		boundView = view;
		super.onBindView(view);
	}

	public final void setWidgetView(View view) {
		if (boundView != null) {
			/**
			 * set new widget_frame view.
			 */
			ViewGroup layout = (ViewGroup) boundView.findViewById(android.R.id.widget_frame);
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);

				final Resources resources = getContext().getResources();
				// Widget size in pixels from a dimension resource; the widget is laid out as a
				// square of this size on each side.
				final int size = resources.getDimensionPixelOffset(R.dimen.preference_custom_widget_size);
				
				final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);

				final int n = layout.getChildCount();
				//clear
				if (n > 0) {
					// Removes every existing child so the frame holds only the new view; calling
					// setWidgetView again replaces the previous widget.
					layout.removeViews(0, n);
				}
				layout.addView(view, params);
			}
		}
	}


	public final void setViewCallback(ViewCallback callback){
		viewCallback = callback;
	}


}
