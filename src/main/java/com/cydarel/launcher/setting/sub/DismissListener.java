/*
 * Applies the chosen font when the font dialog goes away. It takes the entry at the owner's
 * selectedIndex and, if the change listener accepts that entry's value, stores it through
 * setValue.
 */
package com.cydarel.launcher.setting.sub;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	final FontListPreference owner;
	DismissListener(FontListPreference owner) {
		this.owner = owner;
	}

	public final void onDismiss(DialogInterface dialog) {
		// selectedIndex is -1 when no row matches the stored value and none was clicked, which
		// leaves the value unchanged.
		if (owner.selectedIndex >= 0 && owner.fontInfos != null && !owner.fontInfos.isEmpty() && owner.fontInfos.size() != 0) {
			String clickedValue =  owner.fontInfos.get(owner.selectedIndex).getValue();
			if (owner.notifyChangeListener(clickedValue)) {
				if (clickedValue != null) {
					owner.setValue(clickedValue);
				}
			}
		}
	}
}
