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

/**
 * Shows the animated about dialog. FootMenuAnimator drives the animation through a handler on this
 * thread.
 */
final class AnimateClickListener implements View.OnClickListener {
	final FootMenuPreference owner;

	AnimateClickListener(FootMenuPreference owner) {
		this.owner = owner;
	}

	public final void onClick(View paramView) {
		Context mContext = owner.getContext();
		// The cast requires the preference's context to be an Activity.
		LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
		//get view.
		View dialogView = mInflater.inflate(R.layout.dialog_customize_about_animation, null);

		LinearLayout containerLayout = (LinearLayout)dialogView.findViewById(R.id.setting_customize_dialog_about_animation_container);
		ImageView imgViewT=(ImageView)dialogView.findViewById(R.id.setting_customize_dialog_about_animation_cricle_img);
		ImageView imgViewF=(ImageView)dialogView.findViewById(R.id.setting_customize_dialog_about_animation_pentagram_img);

		// The container's child count is what the animator receives as swidgetID.
		final int swidgetID=containerLayout.getChildCount();

		Animation pentagramAnimations =AnimationUtils.loadAnimation(owner.getContext(), R.anim.pentagrammove_anim);
		//keep the end state after the animation
		Animation cricleAnimationS=AnimationUtils.loadAnimation(owner.getContext(), R.anim.cricle_zoom_start);
		// Fill settings keep each circle animation's end state instead of snapping back.
		cricleAnimationS.setFillEnabled(true);
		cricleAnimationS.setFillAfter(true);

		final Animation cricleAnimationE=AnimationUtils.loadAnimation(owner.getContext(), R.anim.cricle_zoom_end);
		cricleAnimationE.setFillEnabled(true);
		cricleAnimationE.setFillAfter(true);

		// The same handler goes to the dismiss listener, so it can remove pending animator posts
		// when the dialog closes.
		Handler handler=new Handler();
		FootMenuAnimator animateLine = new FootMenuAnimator(owner,
				swidgetID,
				containerLayout,
				imgViewF,
				pentagramAnimations,
				imgViewT,
				cricleAnimationS,cricleAnimationE,handler);

		//create dialog.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext).theme(Theme.LIGHT)
				.customView(dialogView);
		final MaterialDialog dialog = builder.show();

		//set listener from dialog.
		dialog.setOnDismissListener(new DialogDismissCallbackRemover(owner,handler,animateLine));

		//get close button
		View animateCloseBt = dialogView.findViewById(R.id.foot_menu_dialog_close);
		if(animateCloseBt != null){
			animateCloseBt.setOnClickListener(new DialogDismissClickListener(owner,dialog));
		}
		// Posted last, after the dialog and its dismiss listener exist.
		handler.post(animateLine);
	}

}
