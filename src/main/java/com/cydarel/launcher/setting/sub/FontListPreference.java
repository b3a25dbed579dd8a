/*
 * A dialog preference that lets the user pick a font from the list FontManager.loadFonts returns,
 * and stores the chosen font's value string. Opening the dialog loads the list if needed, starts
 * FontLoadTask to build typefaces in the background, and shows a MaterialDialog backed by
 * FontListAdapter. FontSelectListener records the clicked row and dismisses the dialog;
 * DismissListener then checks the change listener and calls setValue. The adapter, task and
 * listeners read and write the package-private fields selectedIndex, fontInfos, fontEntries and
 * listAdapter directly.
 */
package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.R;
import com.cydarel.launcher.font.FontManager;
import com.cydarel.launcher.font.FontInfo;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

public class FontListPreference extends DialogPreference{

	private FontLoadTask loadTask;
	
	private String selectedValue;
	
	/**
	 * Index into fontInfos of the row shown checked and applied on dismiss; -1 means none.
	 */
	int selectedIndex;

	/**
	 * Loaded lazily in showDialog and null until the dialog is first opened, so setValue called
	 * earlier cannot find a title.
	 */
	ArrayList<FontInfo> fontInfos;
	
	/**
	 * Typefaces built by FontLoadTask, one per font in fontInfos order; null or empty until a task
	 * for the current list has finished.
	 */
	List<FontEntry> fontEntries;

	ListAdapter listAdapter;
	
	private Context context;
	
	PackageManager packageManager = null;
	
	/**
	 * Set by requestReload; forces showDialog to reload fonts and rebuild typefaces on the next
	 * open, after which it is cleared.
	 */
	private boolean needsReload = false;
	
	public FontListPreference(Context context) {
		this(context, null);
	}
	
	public FontListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		String fontSetting = SettingsPrefs.getFontSetting(context);
		// The stored setting is a record separated by ';'. With at least five fields the summary
		// becomes field0[field1][field2], so "A;B;C;D;E" gives "A[B][C]". Fewer fields leave the
		// summary untouched.
		if(fontSetting!=null && !fontSetting.isEmpty()){
			String []fontFields = fontSetting.split(";");
			if(fontFields!=null && fontFields.length>=5){
				StringBuffer summary = new StringBuffer();
				if(fontFields[0]!=null){
					summary.append(fontFields[0]);
				}
				
				if(fontFields[1]!=null){
					summary.append("[").append(fontFields[1]).append("]");
				}
				
				if(fontFields[2]!=null){
					summary.append("[").append(fontFields[2]).append("]");
				}
				setSummary(summary.toString());
			}
		}
	}
	

	public final void requestReload(){
		needsReload = true;
	}
	

	public final void setValue(String value) {
		selectedValue = value;
		// Persists before looking up the title, so the value is saved even when no font matches
		// it.
		persistString(value);
		int index;
		index = findSelectedIndex();
		// With no match, the summary keeps its previous text, such as the one the constructor
		// built.
		if(index >=0){
			if(fontInfos==null || fontInfos.isEmpty() || fontInfos.size()==0){
				setSummary(null);
			}else{
				setSummary(fontInfos.get(index).title);
			}
		}
	}


	private int findSelectedIndex() {
		CharSequence text = selectedValue;
		if (text == null || fontInfos == null || fontInfos.isEmpty() || fontInfos.size()==0) {
			return -1;
		} else {
			// Searches from the end, so when values repeat the last matching font wins; a value
			// absent from the list gives -1.
			for (int i = fontInfos.size() - 1; i >= 0; i--) {
				if (fontInfos.get(i).getValue().equals(text)) {
					return i;
				}
			}
		}
		return -1;
	}


	@Override
	protected void showDialog(Bundle state) {
		// Reloads before the task is created, because FontLoadTask captures owner.fontInfos when
		// constructed and drops its result if the list has changed by the time it finishes.
		if (needsReload || fontInfos == null || fontInfos.isEmpty()) {
			FontManager.getInstance();
			fontInfos = FontManager.loadFonts(context);
			// the entries built for the old list no longer line up with it
			fontEntries = null;
		}

		// Runs while needsReload is still set, so a requested reload also rebuilds typefaces.
		if (needsReload || fontEntries == null || fontEntries.isEmpty() || fontEntries.size()==0) {
			loadTask = new FontLoadTask(this);
			loadTask.execute(new Integer[0]);
		}
		needsReload = false;
		// An empty font list stops the dialog from opening by throwing, instead of showing an
		// empty list.
		if (fontInfos==null || fontInfos.isEmpty()) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array.");
		}
		// Recomputed on each open so the checked row matches the stored value rather than an
		// earlier click.
		selectedIndex = findSelectedIndex();
		listAdapter = new FontListAdapter(this);
		// There is no positive button: a row click applies the choice. Cancel only dismisses,
		// after which DismissListener sets the value of the row found for the stored value again.
		final MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
				.adapter(listAdapter,new FontSelectListener(this))
				.title(getDialogTitle())
				.positiveText(null)//do not need button!
				.negativeText(R.string.cancel)//set negative text
				.dismissListener(new DismissListener(this));
		builder.show();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult && selectedIndex >= 0 && fontInfos!=null && !fontInfos.isEmpty() && fontInfos.size()!=0) {
			String value = fontInfos.get(selectedIndex).getValue();
			if (callChangeListener(value)) {
				if (value!= null) {
					setValue(value);
				}
			}
		}
	}

	// lets the dialog's dismiss listener reach the protected change listener call
	boolean notifyChangeListener(Object newValue) {
		return callChangeListener(newValue);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue,
			Object defaultValue) {
		// On restore, the persisted string is read with the current selectedValue as the fallback;
		// otherwise the XML default is applied and persisted by setValue.
		setValue(restoreValue ? getPersistedString(selectedValue) : (String)defaultValue);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		if (isPersistent()) {
			// No need to save instance state since it's persistent
			return superState;
		}

		final SavedState myState = new SavedState(superState);
		myState.selectedValue = selectedValue;
		return myState;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only state whose class is exactly SavedState is unpacked; anything else, including null,
		// goes to the superclass unchanged.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		setValue(myState.selectedValue);
	}

	/**
	 * Carries selectedValue across recreation for preferences that are not persistent.
	 */
	static class SavedState extends Preference.BaseSavedState {
	    String selectedValue;

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        super.writeToParcel(dest, flags);
	        dest.writeString(selectedValue);
	    }

	    public SavedState(Parcelable superState) {
	        super(superState);
	    }
	}
}
