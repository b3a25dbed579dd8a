/*
 * Supplies the font dialog's rows from the owner's fontInfos, each titled with the font's name and
 * drawn in that font. Typefaces come from the owner's fontEntries once FontLoadTask has filled
 * them. Until then they are built on the spot for each row. The row at the owner's selectedIndex
 * is shown checked, and -1 checks no row.
 */
package com.cydarel.launcher.setting.sub;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.launcher.font.FontManager;

final class FontListAdapter extends BaseAdapter{
	final FontListPreference owner;
	
	
	FontListAdapter(FontListPreference owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Items are the font titles, not the FontInfo objects.
	 */
	public Object getItem(int index) {
		return getTitle(index);
	}

	private CharSequence getTitle(int index) {
		return owner.fontInfos.get(index).title;
	}

	/**
	 * Ids are list positions, so they change whenever fontInfos is reloaded.
	 */
	public long getItemId(int position) {
		return position;
	}

	public int getCount() {
		return owner.fontInfos.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView titleView = null;
		CheckedTextView checkView = null;

		/**
		 * If convertView is exist,we should not instantiate view object.
		 */
		if (convertView == null || !(convertView instanceof CheckedTextView)) {
			//get view object
			convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.font_list_preference_item, parent, false);
			//get item widgets
			titleView=(TextView)convertView.findViewById(R.id.setting_main_preference_list_title);
			checkView=(CheckedTextView)convertView.findViewById(R.id.setting_main_preference_list_title_checktext);
		}

		// titleView and checkView are found only on the inflate path above, so a convertView that
		// is a CheckedTextView is returned without rebinding.
		if(titleView != null){
			titleView.setText(getTitle(position));
			Typeface typeface = null;
			// Until the background task stores fontEntries, each row builds its typeface
			// synchronously on the UI thread, once for every getView call.
			if(owner.fontEntries==null  || owner.fontEntries.isEmpty() || owner.fontEntries.size()==0){
				typeface = FontManager.createTypeface(owner.getContext(),owner.fontInfos.get(position).fontName,owner.fontInfos.get(position).fontStyle,owner.fontInfos.get(position).fontPath,owner.fontInfos.get(position).packageName,owner.fontInfos.get(position).fontType, owner.packageManager);
				if (typeface != null) {
					//set style
					titleView.setTypeface(typeface, FontManager.getTypefaceStyle(owner.fontInfos.get(position).fontStyle));
				}
			}else{
				// fontEntries holds one entry per font of fontInfos, with a null typeface where none
				// could be created. An index past its end lands in the catch and builds the
				// typeface here.
				try{
					// The entry's weight is the style FontManager.getTypefaceStyle gave for that
					// font, so both branches apply the same style to the title.
					titleView.setTypeface(owner.fontEntries.get(position).typeface, owner.fontEntries.get(position).weight);
				}catch(Exception e){
					typeface = FontManager.createTypeface(owner.getContext(), owner.fontInfos.get(position).fontName, owner.fontInfos.get(position).fontStyle, owner.fontInfos.get(position).fontPath,
							owner.fontInfos.get(position).packageName, owner.fontInfos.get(position).fontType,
							owner.packageManager);
					if (typeface != null) {
						titleView.setTypeface(typeface,
								FontManager.getTypefaceStyle(owner.fontInfos.get(position).fontStyle));
					}
				}
			}
			//checked icon
			checkView.setChecked(owner.selectedIndex == position);
		}

		return convertView;
	}

}
