package com.cydarel.launcher.setting.sub;

import android.graphics.Typeface;

/**
 * A prebuilt typeface with its style from FontManager.getTypefaceStyle.
 */
final class FontEntry {
	final FontListPreference owner;
	Typeface typeface;
	int weight;

	public FontEntry(FontListPreference owner, Typeface typeface,
			int weight) {
		this.owner = owner;
		this.typeface=typeface;
		this.weight=weight;
	}
}
