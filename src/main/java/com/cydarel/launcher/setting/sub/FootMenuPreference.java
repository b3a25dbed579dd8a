/*
 * A preference whose layout holds footer rows for contact, animation, update and vote. Each bind
 * attaches a new click listener of the matching class to each of those rows the layout contains.
 */
package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.preference.Preference;

import com.cydarel.R;

public class FootMenuPreference extends Preference{
	public FootMenuPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FootMenuPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Rows missing from the layout are skipped by the null checks. A NullPointerException
		// raised while wiring is caught silently, leaving the remaining rows without listeners.
		try {
			LinearLayout contactRow = (LinearLayout) view.findViewById(R.id.setting_main_preference_list_contact_title);
			if (contactRow!=null) {
				// Each listener keeps this preference as its owner and reads the context from it
				// when clicked.
				contactRow.setOnClickListener(new DialogClickListener(this));
			}

			LinearLayout animationRow = (LinearLayout) view.findViewById(R.id.setting_main_preference_list_animation_title);
			if (animationRow!=null) {
				animationRow.setOnClickListener(new AnimateClickListener(this));
			}

			LinearLayout updateRow = (LinearLayout) view.findViewById(R.id.setting_main_preference_list_update_title);
			if (updateRow!=null) {
				updateRow.setOnClickListener(new UpdateClickListener(this));
			}
			
			LinearLayout voteRow = (LinearLayout) view.findViewById(R.id.setting_main_preference_list_vote_title);
			if (voteRow!=null) {
				voteRow.setOnClickListener(new VoteClickListener(this));
			}
		} catch (NullPointerException e) {

		}
	}

}
