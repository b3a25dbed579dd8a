/*
 * A preference row with a checkbox whose checked state and click listener are stored, then applied
 * when the row is bound. The checkbox is looked up by id first, then as the first direct CheckBox
 * child of the row. When neither finds one, an analytics event is logged and nothing is applied.
 */
package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.stats.agent.AnalyticsAgent;
import com.cydarel.R;

public class CustomSwitchPreferenceForNotificationToolBar  extends Preference{
	
	/**
	 * container 
	 */
	private LinearLayout container;
	/**
	 * status check box
	 */
	private CheckBox checkBox;
	/**
	 * CheckBox control status,leave it default
	 */
	private boolean checked = false;
	
	private View.OnClickListener clickListener;
	
	public CustomSwitchPreferenceForNotificationToolBar(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public CustomSwitchPreferenceForNotificationToolBar(Context context){
		super(context);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		container = (LinearLayout) view;
		// The cast above requires the bound row's root view to be a LinearLayout.
		checkBox = (CheckBox)view.findViewById(R.id.setting_main_preference_list_title_checkpox);
		if(null == checkBox){
			// This fallback search covers only direct children of the root, not nested views.
			for(int i=0;i<container.getChildCount();i++){
				View v= container.getChildAt(i);
				if(v instanceof CheckBox){
					checkBox=(CheckBox)v;
					break;
				}
			}
		}
		if(null == checkBox){
			AnalyticsAgent.onEvent(getContext(),
					"class:CustomSwitchPreferenceForNotificationToolBar->p:block = null:cant find the checkBox view!");
		}else{
			checkBox.setChecked(checked);
			checkBox.setOnClickListener(clickListener);
		}
	}
	
	public final void setChecked(boolean checked) {
		this.checked = checked;
		if (null != checkBox) {
			checkBox.setChecked(checked);
		}
	}
	
	public final void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * Returns the stored field, which changes only through setChecked; clicks on the checkbox do
	 * not update it unless the click listener calls setChecked.
	 */
	public final boolean isChecked(){
		return checked;
	}

}
