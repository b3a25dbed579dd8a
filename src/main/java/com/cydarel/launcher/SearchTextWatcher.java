/*
 * Re-runs the launcher's search filter on every change to the watched text, from onTextChanged;
 * the before and after callbacks do nothing.
 */
package com.cydarel.launcher;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final Launcher launcher;

	SearchTextWatcher(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		launcher.filterSearchResults();
	}
}
