/*
 * Shows a small untitled window with a title, a message and up to three buttons, in one of three
 * modes picked from the launching intent. The modes are a push notice read from stored
 * preferences, a stored update log shown at once, or a live update check. In check mode the
 * failure text is shown first, and the result later reaches resultReceiver, which rewrites the
 * views. Each button gets a listener object that holds this activity and finishes it after acting.
 * The destroyed flag keeps a late result from touching views after onDestroy.
 */
package com.cydarel.launcher.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.AnalyticsAgent;
import com.cydarel.launcher.R;

public class CheckUpdateActivity extends Activity {
	private TextView titleView;
	TextView contentView;
	Button closeButton;
	Button marketButton;
	Button updateButton;

	/**
	 * Set in onDestroy and read by resultReceiver, so a result arriving after the window is gone
	 * is dropped.
	 */
	boolean destroyed = false;

	private final String TAG = "hi_CheckUpdateActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_check_update);

		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		closeButton = (Button) findViewById(R.id.close);
		marketButton = (Button) findViewById(R.id.market);
		updateButton = (Button) findViewById(R.id.updateNow);

		// A missing extra counts as false, which selects update mode.
		final boolean pushMessage = getIntent().getBooleanExtra(
				"extra_push_message", false);
		if (pushMessage) {
			SharedPreferences prefs = PreferenceHolder.from(this)
					.getPreferences();
			// With no stored message the notice shows empty text.
			String content = prefs.getString("notice_show_msg", "");
			titleView.setText(R.string.notice);
			contentView.setText(content);
			closeButton.setOnClickListener(new PushNoticeClickListener(this,
					prefs));
		} else {
			// This failure text stays unless a check result replaces it.
			titleView.setText(R.string.update_fail);
			contentView.setText(R.string.check_update_fail);
			closeButton.setOnClickListener(new CloseClickListener(this));

			// Direct-log mode needs both this extra, set by launchWithUpdateLog, and a stored log;
			// lacking either, a live check runs.
			if (getIntent().getBooleanExtra("EXTRA_UPDATE_LOG_DIRECT", false)
					&& PreferenceHolder.from(this).getPreferences()
							.getString("pref_update_log", null) != null) {
				String log = PreferenceHolder.from(this).getPreferences()
						.getString("pref_update_log", null);
				contentView.setText(Html.fromHtml(log));
				// The close button is swapped for the update button, whose listener opens the
				// update center and finishes.
				closeButton.setVisibility(View.GONE);
				updateButton.setVisibility(View.VISIBLE);
				updateButton.setText(R.string.update_btn);
				updateButton.setOnClickListener(new UpdateLogClickListener(this));
			} else {
				// The answer comes back later through resultReceiver; use_cache is passed on and
				// defaults to false.
				CheckUpdateService.checkUpdate(
						this,
						true,
						getIntent().getBooleanExtra("use_cache",
								false), resultReceiver);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * new Handler() binds to the looper of the thread that builds the activity, so onReceiveResult
	 * runs there and may touch views.
	 */
	private ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			if (destroyed) {
				return;
			}

			switch (resultCode) {
			// With is_latest only the text changes and close stays. Otherwise each part appears
			// only if present, e.g. no change log and both URLs empty keeps the failure text and
			// close.
			case 0:
				String changeLog = resultData
						.getString("change_log");
				String httpUrl = resultData.getString("http_url");
				String marketUrl = resultData
						.getString("market_url");
				boolean isLatest = resultData
						.getBoolean("is_latest");
				if (isLatest) {
					contentView.setText(R.string.no_need_to_update);
				} else {
					if (changeLog != null) {
						contentView.setText(Html.fromHtml(changeLog));
						closeButton.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(marketUrl)) {
						updateButton.setVisibility(View.VISIBLE);
						updateButton.setText(R.string.update_btn);
						// The update button opens the market URL, and the market button below
						// opens the http URL.
						updateButton
								.setOnClickListener(new MarketLinkClickListener(
										CheckUpdateActivity.this, marketUrl));
					}
					if (!TextUtils.isEmpty(httpUrl)) {
						marketButton.setVisibility(View.VISIBLE);
						marketButton.setText(R.string.download_from_web);
						marketButton
								.setOnClickListener(new WebLinkClickListener(
										CheckUpdateActivity.this, httpUrl));
					}
				}
				break;

			// Code 1 shows a short check_update_executing toast and closes.
			case 1:
				Toast.makeText(CheckUpdateActivity.this,
						R.string.check_update_executing, Toast.LENGTH_SHORT)
						.show();
				finish();
				break;

			// Any other code closes the window with no message.
			default:
				finish();
				break;
			}
		}
	};

	/**
	 * The extra only takes effect if pref_update_log is stored; otherwise onCreate runs a normal
	 * check.
	 */
	public static void launchWithUpdateLog(Context context) {
		Intent intent = new Intent(context, CheckUpdateActivity.class);
		intent.putExtra("EXTRA_UPDATE_LOG_DIRECT", true);
		context.startActivity(intent);
	}
}
