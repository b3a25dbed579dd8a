package com.cydarel.launcher.setting.sub;

import android.graphics.Typeface;

/**
 * A prebuilt typeface with its style from DismissCallback.getTypefaceStyle.
 */
final class FontEntry {
	final FontListPreference owner;
	Typeface typeface;
	int weight;

	public FontEntry(FontListPreference owner2, Typeface mTypeface,
			int mWeight) {
		owner = owner2;
		typeface=mTypeface;
		weight=mWeight;
	}
}
