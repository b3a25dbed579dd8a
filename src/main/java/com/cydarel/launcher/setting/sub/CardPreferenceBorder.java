/*
 * A preference row that cannot be clicked and draws a card border, showing or hiding its left and
 * right edges from two boolean XML attributes.
 */
package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.R;

public class CardPreferenceBorder extends Preference{

	private boolean leftVisible;
	private boolean rightVisible;
	
	public CardPreferenceBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardPreferenceBorder);
		
		// Reads the first and second attributes of the CardPreferenceBorder styleable by index;
		// each defaults to false, which hides that edge.
		leftVisible = typedArray.getBoolean(0, false);
    	rightVisible=typedArray.getBoolean(1, false);
    	//important to call after you get the styled attributes
    	typedArray.recycle();
		
		setLayoutResource(R.layout.setting_main_list_bar_cardpref_border);
		
		// Disabled and not selectable, so the row acts only as decoration and never as a setting
		// the user can pick.
		setEnabled(false);
		setSelectable(false);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = super.getView(convertView, parent);
		
		View vLeft = view.findViewById(R.id.setting_main_layout_main_left_border);
		// INVISIBLE rather than GONE keeps the hidden edge's space in the layout.
		vLeft.setVisibility(leftVisible ? View.VISIBLE : View.INVISIBLE);
		
		View vRight = view.findViewById(R.id.setting_main_layout_main_right_border);
		vRight.setVisibility(rightVisible ? View.VISIBLE : View.INVISIBLE);
		
		return view;
	}
}
