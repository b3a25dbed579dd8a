/*
 * Opens ImproveVoteActivity through its static start method with the preference's context when the
 * vote row is clicked.
 */
package com.cydarel.launcher.setting.sub;

import android.view.View;

import com.cydarel.vote.ImproveVoteActivity;

final class VoteClickListener implements View.OnClickListener {
	
	final FootMenuPreference owner;

	VoteClickListener(FootMenuPreference owner) {
		this.owner = owner;
	}
	
	public final void onClick(final View v) {
		/**
		 * vote
		 */
		ImproveVoteActivity.start(owner.getContext());
	}
}
