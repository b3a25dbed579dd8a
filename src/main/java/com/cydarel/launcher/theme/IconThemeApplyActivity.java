/*
 * Asks the user to confirm applying an icon pack named in the launching intent. onCreate reads the
 * package, display label and style extras, then shows an OK/cancel dialog whose callback,
 * ThemeApplyDialogCallback, is handed this activity. startApply posts ThemeApplyRunnable on a new
 * Handler when a package was given. applyThemeWallpaper separately sets a theme package's
 * wallpaper from that package's own resources.
 */
package com.cydarel.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.cydarel.launcher.LauncherApplication;
import com.cydarel.launcher.R;
import com.cydarel.launcher.util.AppUtils;

/**
 * a helper activity for apply icon pack
 *
 */
public class IconThemeApplyActivity extends Activity {

	String packageName;

	String label;

	private String style;

	com.afollestad.materialdialogs.MaterialDialog.Builder dialog;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent it = this.getIntent();

		if (it != null) {
			this.packageName = it
					.getStringExtra("com.cydarel.theme.EXTRA_PKG");
			// resolveLabel reads packageName, so the package extra must be read first.
			this.label = this.resolveLabel(it);
			this.style = it.getStringExtra("com.cydarel.theme.EXTRA_STYLE");
		}

        dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        dialog.title(R.string.title_apply_icon_theme);
        // The label fills the message's format argument; resolveLabel returns an empty string
        // rather than null.
        dialog.content(getString(R.string.message_apply_icon_theme, label));

        dialog
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .callback(new ThemeApplyDialogCallback(this))
                .show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.stats.agent.AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.stats.agent.AnalyticsAgent.onPause(this);
	}

	/**
	 * Label comes from the EXTRA_NAME extra, else the package's application label, else an empty
	 * string; a package that is not installed is logged and falls through to the empty string.
	 */
	private String resolveLabel(Intent it) {
		String label = it
				.getStringExtra("com.cydarel.theme.EXTRA_NAME");
		if (label == null) {
			if (this.packageName != null) {
				final PackageManager pm = this.getPackageManager();
				try {
					final ApplicationInfo ai = pm.getApplicationInfo(
							this.packageName,
							PackageManager.GET_META_DATA);
					label = pm.getApplicationLabel(ai).toString();
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		if (label == null) {
			label = "";
		}

		return label;
	}

	protected final void startApply() {
		// Without a package name nothing is applied.
		if (this.packageName != null) {
			// The Handler uses the calling thread's looper, and posting defers the apply work to a
			// later loop pass instead of running it within this call.
			final Handler handler = new Handler();
			handler.post(new ThemeApplyRunnable(this));
		}
	}

	/** Sets the wallpaper that the theme package names in its "theme_wallpaper" string, if it has one. */
	public static void applyThemeWallpaper(Context context, String packageName) {
		try {
			// Reads the other package's resources through a package context; any failure, such as
			// the package being absent, is logged and ignored.
			Resources resources = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
			// An identifier of 0 means not found, so the checks stop when the string or the
			// drawable it names is missing.
			int nameId = resources.getIdentifier("theme_wallpaper", "string", packageName);
			if (nameId > 0) {
				// The string's value is used as a drawable resource name inside the same package.
				int drawableId = resources.getIdentifier(resources.getString(nameId), "drawable", packageName);
				if (drawableId > 0) {
					// The wallpaper is set with the application context rather than the caller's
					// context.
					AppUtils.setWallpaper(LauncherApplication.getAppContext(), resources, drawableId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
        // Analytics is told first, because killProcess ends the whole process on the next line and
        // nothing after it, super.onDestroy included, can be relied on to run.
        com.stats.agent.AnalyticsAgent.onKillProcess(getApplicationContext());

		android.os.Process.killProcess(android.os.Process
                .myPid());
		super.onDestroy();
	}
}
