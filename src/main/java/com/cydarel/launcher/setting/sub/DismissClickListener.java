/*
 * Closes the dialog it was given at construction when its view is clicked.
 */
package com.cydarel.launcher.setting.sub;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DismissClickListener implements View.OnClickListener {
	
	final FootMenuPreference owner;
	
	private final MaterialDialog dialog;
	
	DismissClickListener(FootMenuPreference owner,final MaterialDialog dialog){
		this.owner = owner;
		this.dialog=dialog;
	}
	
	public final void onClick(final View v){
		// dismiss() also fires any dismiss listener set on that dialog.
		dialog.dismiss();
	}
}
