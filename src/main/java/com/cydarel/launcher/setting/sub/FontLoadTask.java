package com.cydarel.launcher.setting.sub;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.cydarel.launcher.font.FontInfo;
import com.cydarel.launcher.font.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the typefaces for owner.fontInfos off the main thread, then refreshes the open list.
 */
final class FontLoadTask extends AsyncTask {

	final FontListPreference owner;
	// The font list this task builds for, taken on the UI thread; a reload replaces owner.fontInfos.
	final List<FontInfo> fontInfos;

	protected final Object doInBackground(Object... objects) {
		List<FontEntry> entries = null;
		// With no fonts, nothing is built and the existing entries stay, which may be null.
		if(fontInfos!=null && !fontInfos.isEmpty()){
			// Built apart and handed to owner.fontEntries on the UI thread, where the adapter reads it.
			entries = new ArrayList<FontEntry>();
			for(int i=0;i<fontInfos.size();i++){
				Typeface typeface = FontManager.createTypeface(owner.getContext(),fontInfos.get(i).fontName,fontInfos.get(i).fontStyle,fontInfos.get(i).fontPath,fontInfos.get(i).packageName,fontInfos.get(i).fontType, owner.packageManager);
				// A font whose typeface cannot be created keeps its place with a null typeface (its
				// row shows the default one), so entry i stays font i.
				int weight = FontManager.getTypefaceStyle(fontInfos.get(i).fontStyle);
				entries.add(new FontEntry(owner, typeface,weight));
			}
		}
		return entries;
	}

	protected final void onPostExecute(Object entries) {
		List<FontEntry> typefaces = (List<FontEntry>)entries;
		// Entries of a font list that was replaced meanwhile are dropped.
		if(typefaces!=null && fontInfos==owner.fontInfos){
			owner.fontEntries=typefaces;
		}
		if(owner.listAdapter!=null){
			((BaseAdapter)owner.listAdapter).notifyDataSetChanged();
		}
		super.onPostExecute(typefaces);
	}

	FontLoadTask(FontListPreference owner) {
		super();
		this.owner = owner;
		this.fontInfos = owner.fontInfos;
	}
}
