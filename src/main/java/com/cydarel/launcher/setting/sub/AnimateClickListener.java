/*
 * Opens the animation dialog when its row is clicked. It inflates the dialog layout, loads three
 * animations, and passes them with the layout's views to a FootMenuAnimator. That animator is
 * posted as a Runnable on a Handler bound to the click thread's looper, after the dialog is
 * showing. The same handler and animator also go to the dialog's dismiss listener, and the close
 * button dismisses the dialog through its own listener.
 */
package com.cydarel.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cydarel.R;

final class AnimateClickListener implements View.OnClickListener {
	final FootMenuPreference owner;

	AnimateClickListener(FootMenuPreference owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Context context = owner.getContext();
		// The preference's context must be an Activity, or this cast throws a ClassCastException.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		//get view.
		View dialogView = inflater.inflate(R.layout.dialog_customize_about_animation, null);

		LinearLayout containerLayout = (LinearLayout)dialogView.findViewById(R.id.setting_customize_dialog_about_animation_container);
		ImageView circleImage=(ImageView)dialogView.findViewById(R.id.setting_customize_dialog_about_animation_cricle_img);
		ImageView pentagramImage=(ImageView)dialogView.findViewById(R.id.setting_customize_dialog_about_animation_pentagram_img);

		// The container's child count is what the animator receives as menuCount.
		final int menuCount=containerLayout.getChildCount();

		Animation pentagramMove =AnimationUtils.loadAnimation(owner.getContext(), R.anim.pentagrammove_anim);
		//keep the end state after the animation
		Animation circleZoomStart=AnimationUtils.loadAnimation(owner.getContext(), R.anim.cricle_zoom_start);
		circleZoomStart.setFillEnabled(true);
		circleZoomStart.setFillAfter(true);

		final Animation circleZoomEnd=AnimationUtils.loadAnimation(owner.getContext(), R.anim.cricle_zoom_end);
		circleZoomEnd.setFillEnabled(true);
		circleZoomEnd.setFillAfter(true);

		// Created on the thread handling the click, so posted runnables run on that thread's
		// looper, which is the UI thread for a view click.
		Handler handler=new Handler();
		FootMenuAnimator animator = new FootMenuAnimator(owner,
				menuCount,
				containerLayout,
				pentagramImage,
				pentagramMove,
				circleImage,
				circleZoomStart,circleZoomEnd,handler);

		//create dialog.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context).theme(Theme.LIGHT)
				.customView(dialogView);
		final MaterialDialog dialog = builder.show();

		//set listener from dialog.
		dialog.setOnDismissListener(new DialogDismissCallbackRemover(owner,handler,animator));

		//get close button
		View animateCloseBt = dialogView.findViewById(R.id.foot_menu_dialog_close);
		// The close button is optional in the layout; when it is missing, no close listener is
		// attached.
		if(animateCloseBt != null){
			animateCloseBt.setOnClickListener(new DialogDismissClickListener(owner,dialog));
		}
		// Posted last, so the animator's first run comes after show() and after the dismiss
		// listener that shares this handler has been attached.
		handler.post(animator);
	}

}
