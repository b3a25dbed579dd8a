/*
 * Click handler that opens the feedback screen, passing this app's package name, version name and
 * version code as string extras, then dismisses the dialog it belongs to.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.example.feedback_client.MainActivity;

final class FeedbackClickListener implements View.OnClickListener {
	private final Activity activity;

	private final Dialog dialog;

	FeedbackClickListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String productName = this.activity.getPackageName();
		try {
			// Package info is looked up twice, once for the name and once for the code. If the
			// package is not found, nothing is started and the trace is printed.
			String productVersion = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName;
			String productVersionCode = String.valueOf(activity
					.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionCode);
			Intent intent = new Intent("feedback.intent.openactivity");
			intent.setClass(activity, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("product_name", productName);
			intent.putExtra("product_version", productVersion);
			intent.putExtra("product_version_code", productVersionCode);
			activity.startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The dismiss sits outside the try, so the dialog closes whether or not the feedback
		// screen was started.
		dialog.dismiss();
	}
}
