/*
 * Opens the project's Facebook page. When the Facebook app's package is installed it uses an fb:
 * URI in that app; otherwise it opens a web address in whatever app handles it.
 */
package com.cydarel.launcher.setting.sub;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cydarel.launcher.util.AppUtils;

final class FacebookClickListener implements View.OnClickListener {
	final FootMenuPreference owner;
	FacebookClickListener(FootMenuPreference owner){
		this.owner = owner;
	}

	public final void onClick(final View v) {
		/**
		 * open the Facebook page
		 */
		Context context =owner.getContext();
		Intent intent;
		if(AppUtils.isAppInstalled(context, "com.facebook.katana")){
			  String url="fb://page/100000000000001";
			  intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			  // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET lets the opened page be cleared from this task
			  // when the task is reset from the launcher.
			  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		}else{
			   String url="https://www.facebook.com/examplepage";
				intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		}
		// A failure to start, such as no activity able to handle the URI, is caught and ignored.
		try{
			context.startActivity(intent);
		}catch(Exception e){
			
		}
		
	}

}
