/*
 * Starts an update check through AppUtils.checkUpdate with the preference's context when the
 * update row is clicked.
 */
package com.cydarel.launcher.setting.sub;

import android.view.View;

import com.cydarel.launcher.util.AppUtils;

final class UpdateClickListener implements View.OnClickListener {
	final FootMenuPreference owner;
	
	UpdateClickListener(FootMenuPreference owner){
		this.owner = owner;
	}
	
	public final void onClick(final View v){
		AppUtils.checkUpdate(owner.getContext());
	}

}
