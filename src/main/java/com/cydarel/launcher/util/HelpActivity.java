/*
 * Shows one of two HTML pages, kept as string resources, in a WebView, picked by the intent's
 * extras.
 */
package com.cydarel.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.cydarel.R;

/**
 * The help page (switch_webview_select 202) or the translators' page (204), with the title bar
 * when show_or_hide_title is 101.
 */
public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is dropped only for a value other than 101, so a missing extra keeps it;
        // the request has to come before setContentView.
        if (getIntent().getIntExtra("show_or_hide_title", 101) != 101) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        // Any value but 204, including a missing extra, shows the help page.
        boolean translators = getIntent().getIntExtra("switch_webview_select", 202) == 204;
        setTitle(translators ? R.string.item_translator : R.string.help_title);
        WebView page = new WebView(this);
        // The HTML is loaded with no base URL.
        page.loadDataWithBaseURL(null, getString(translators ? R.string.translators_page : R.string.help_page),
                "text/html", "utf-8", null);
        setContentView(page);
    }
}
