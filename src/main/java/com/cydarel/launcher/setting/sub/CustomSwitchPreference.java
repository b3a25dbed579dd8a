/*
 * A preference row with a title, an icon and a checkbox. Setters store the title text, colour,
 * checked state and click listener, and onBindView applies them to the views. setChecked also
 * updates the checkbox directly once a bind has found it. The icon is hidden while the box is
 * checked and shown while it is not.
 */
package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarel.R;

public class CustomSwitchPreference extends Preference{
	/**
	 * container 
	 */
	private LinearLayout rootLayout;
	
	private TextView titleView ;
	
	private String titleText;
	
	private int titleColor;
	
	/**
	 * status check box
	 */
	private CheckBox checkBox;
	
	private ImageView iconView;
	
	private static boolean lastChecked = false;
	/**
	 * CheckBox control status,leave it default
	 */
	private boolean checked = false;
	
	private Drawable checkBackground;
	
	private CompoundButton.OnCheckedChangeListener checkedListener;
	
	/**
	 * Attached to the checkbox at each bind, so a listener set after the row is bound applies only
	 * from the next bind.
	 */
	private View.OnClickListener clickListener;
	
	
	public CustomSwitchPreference(Context context) {
		super(context);
	}

	public CustomSwitchPreference(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs,defStyle);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Any exception below, such as a root that is not a LinearLayout or a missing child view,
		// stops binding at that step without being reported.
		try {
			rootLayout = (LinearLayout) view;
			titleView = (TextView) rootLayout.findViewById(R.id.setting_main_preference_list_zdy_preference_title_text);
			titleView.setText(titleText);
			titleView.setTextColor(titleColor);
			checkBox = (CheckBox)rootLayout.findViewById(R.id.setting_main_preference_list_title_checkpox);
			checkBox.setOnCheckedChangeListener(checkedListener);
			checkBox.setOnClickListener(clickListener);
			
			// Applies the stored state on every bind, so the widget matches the checked field even
			// when the view was bound earlier.
			checkBox.setChecked(checked);
			if(null != checkBackground) {
				// setBackground exists from API 16; older platforms use the deprecated
				// setBackgroundDrawable.
				if(Build.VERSION.SDK_INT >= 16) {
					checkBox.setBackground(checkBackground);
				}else {
					checkBox.setBackgroundDrawable(checkBackground);
				}
			}
			
			iconView = (ImageView) rootLayout.findViewById(R.id.setting_main_preference_list_zdy_preference_title_icon);
			// Reads the checkbox just set above, so the icon follows the stored checked value:
			// checked hides the icon with GONE, and unchecked shows it.
			if (checkBox.isChecked()) {
				iconView.setVisibility(View.GONE);
				lastChecked = true;
			} else {
				iconView.setVisibility(View.VISIBLE);
				lastChecked = false;
			}
		} catch (Exception e) {

		}
	}
	
	
	
	public final void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	
	public final void setCheckBoxClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
	
	public final void setChecked(boolean checked) {
		this.checked = checked;
		// Before the first bind checkBox is null and only the field changes; onBindView applies it
		// later.
		if (null != checkBox) {
			checkBox.setChecked(checked);
		}
	}
	
	public final void setTitleColor(int color) {
		this.titleColor = color;
	}

}
