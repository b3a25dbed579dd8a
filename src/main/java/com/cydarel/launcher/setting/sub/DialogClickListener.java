/*
 * Opens the contact dialog for the footer's contact row. It inflates the menu layout, sets the
 * title, and shows it as a light MaterialDialog. The close button is wired to dismiss the dialog
 * and the connect button to FacebookClickListener.
 */
package com.cydarel.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cydarel.R;

final class DialogClickListener implements View.OnClickListener {
	final FootMenuPreference owner;

	DialogClickListener(FootMenuPreference owner){
		this.owner = owner;
	}

	public final void onClick(View v) {
		Context context =owner.getContext();
		// The preference's context must be an Activity to supply its layout inflater.
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		//get view.
		View dialogView = inflater.inflate(R.layout.dialog_menu, null);

		//dialog title
		TextView titleView = (TextView)dialogView.findViewById(R.id.appwidget_picker_category);
		titleView.setText(R.string.setting_main_preference_list_contact_title);

		//create dialog.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context).theme(Theme.LIGHT)
				.customView(dialogView);//set view for menu style
		// The dialog must exist before the close listener is built, because DismissClickListener
		// holds a reference to it.
		final MaterialDialog dialog = builder.show();

		//get the id
		View dialogCloseBt = dialogView.findViewById(R.id.foot_menu_dialog_close);
		// Both buttons are optional in the layout; a missing one simply gets no listener.
		if(dialogCloseBt != null){
			dialogCloseBt.setOnClickListener(new DismissClickListener(owner,dialog));
		}
		View facebookBt = dialogView.findViewById(R.id.foot_menu_dialog_operator_connect);
		if(facebookBt != null){
			facebookBt.setOnClickListener(new FacebookClickListener(owner));
		}
	}
}
