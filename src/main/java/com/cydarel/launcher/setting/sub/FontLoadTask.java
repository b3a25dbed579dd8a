package com.cydarel.launcher.setting.sub;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.cydarel.launcher.font.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the typefaces for owner.fontInfos off the main thread, then refreshes the open list.
 */
final class FontLoadTask extends AsyncTask {

	final FontListPreference owner;

	protected final Object doInBackground(Object... objects) {
		List<FontEntry> temList;
		// With no fonts, the existing entries are returned untouched, which may be null.
		if(owner.fontInfos!=null && !owner.fontInfos.isEmpty()){
			if(owner.fontEntries==null){
				owner.fontEntries=new ArrayList<FontEntry>();
			}
			// The list is cleared first and filled with one addAll at the end. While it is empty
			// the adapter builds typefaces itself.
			owner.fontEntries.clear();
			temList = new ArrayList<FontEntry>();
			for(int i=0;i<owner.fontInfos.size();i++){
				Typeface typeface = FontManager.createTypeface(owner.getContext(),owner.fontInfos.get(i).fontName,owner.fontInfos.get(i).fontStyle,owner.fontInfos.get(i).fontPath,owner.fontInfos.get(i).packageName,owner.fontInfos.get(i).fontType, owner.packageManager);
				// Fonts whose typeface cannot be created are left out of the entries.
				if (typeface != null) {
					int weight = FontManager.getTypefaceStyle(owner.fontInfos.get(i).fontStyle);
					temList.add(new FontEntry(owner, typeface,weight));
				}
			}
			owner.fontEntries.addAll(temList);
		}
		return owner.fontEntries;
	}

	protected final void onPostExecute(Object entries) {
		List<FontEntry> typefaces = (List<FontEntry>)entries;
		if(owner.listAdapter!=null){
			((BaseAdapter)owner.listAdapter).notifyDataSetChanged();
		}
		super.onPostExecute(typefaces);
	}

	FontLoadTask(FontListPreference owner) {
		super();
		this.owner = owner;
	}
}
