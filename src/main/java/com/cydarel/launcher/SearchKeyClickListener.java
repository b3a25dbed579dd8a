/*
 * Turns taps on the custom search panel's buttons into key events sent through the launcher. Nine
 * buttons send the digits 1 to 9, the browser button sends 0 and the google button sends delete.
 * The quit button instead clears the search text and goes back.
 */
package com.cydarel.launcher;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyClickListener implements View.OnClickListener {
	final Launcher launcher;

	SearchKeyClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.customsearch_weather:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_1);
			break;
		case R.id.customsearch_video:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_2);
			break;
		case R.id.customsearch_photo:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_3);
			break;
		case R.id.customsearch_music:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_4);
			break;
		case R.id.customsearch_maps:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_5);
			break;
		case R.id.customsearch_weixin:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_6);
			break;
		case R.id.customsearch_yinyong:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_7);
			break;
		case R.id.customsearch_1mai:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_8);
			break;
		case R.id.customsearch_krmi:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_9);
			break;
		case R.id.btn_quite:
			// Clearing first means the field is already empty when back handling runs.
			launcher.searchEdit.setText("");
			launcher.onBackPressed();
			break;
		case R.id.customsearch_browser:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_0);
			break;
		case R.id.customsearch_google:
			launcher.sendKeyEvent(KeyEvent.KEYCODE_DEL);
			break;
		// Views with any other id do nothing.
		default:
			break;
		}
	}
}
