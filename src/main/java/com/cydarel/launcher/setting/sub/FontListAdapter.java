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

/**
 * Reads owner.fontInfos and owner.fontEntries live, so a reload shows after notifyDataSetChanged.
 */
final class FontListAdapter extends BaseAdapter{
	final FontListPreference owner;
	
	
	FontListAdapter(FontListPreference owner) {
		super();
		this.owner = owner;
	}

	public Object getItem(int index) {
		return getTitle(index);
	}

	private CharSequence getTitle(int index) {
		return owner.fontInfos.get(index).title;
	}

	public long getItemId(int id) {
		return id;
	}

	public int getCount() {
		return owner.fontInfos.size();
	}

	/**
	 * A row is inflated unless convertView is a CheckedTextView. Only inflated rows get their
	 * title, typeface and check mark, and any other convertView is returned unchanged.
	 */
	public View getView(int realIndex, View convertView, ViewGroup parent) {
		TextView topText = null;
		CheckedTextView textView2 = null;

		/**
		 * If convertView is exist,we should not instantiate view object.
		 */
		if (convertView == null || !(convertView instanceof CheckedTextView)) {
			//get view object
			convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.font_list_preference_item, parent, false);
			//get item widgets
			topText=(TextView)convertView.findViewById(R.id.setting_main_preference_list_title);
			textView2=(CheckedTextView)convertView.findViewById(R.id.setting_main_preference_list_title_checktext);
		}

		if(topText != null){
			topText.setText(getTitle(realIndex));
			Typeface typeface = null;
			// Without prebuilt entries, each typeface is created while the row is bound, on the UI
			// thread.
			if(owner.fontEntries==null  || owner.fontEntries.isEmpty() || owner.fontEntries.size()==0){
				typeface = FontManager.createTypeface(owner.getContext(),owner.fontInfos.get(realIndex).fontName,owner.fontInfos.get(realIndex).fontStyle,owner.fontInfos.get(realIndex).fontPath,owner.fontInfos.get(realIndex).packageName,owner.fontInfos.get(realIndex).fontType, owner.packageManager);
				if (typeface != null) {
					//set style
					topText.setTypeface(typeface, FontManager.getTypefaceStyle(owner.fontInfos.get(realIndex).fontStyle));
				}
			}else{
				// fontEntries holds one entry per font of fontInfos, with a null typeface where none
				// could be created. An index past its end lands in the catch and builds the
				// typeface here.
				try{
					topText.setTypeface(owner.fontEntries.get(realIndex).typeface, owner.fontEntries.get(realIndex).weight);
				}catch(Exception e){
					typeface = FontManager.createTypeface(owner.getContext(), owner.fontInfos.get(realIndex).fontName, owner.fontInfos.get(realIndex).fontStyle, owner.fontInfos.get(realIndex).fontPath,
							owner.fontInfos.get(realIndex).packageName, owner.fontInfos.get(realIndex).fontType,
							owner.packageManager);
					if (typeface != null) {
						topText.setTypeface(typeface,
								FontManager.getTypefaceStyle(owner.fontInfos.get(realIndex).fontStyle));
					}
				}
			}
			//checked icon
			textView2.setChecked(owner.selectedIndex == realIndex);
		}

		return convertView;
	}

}
