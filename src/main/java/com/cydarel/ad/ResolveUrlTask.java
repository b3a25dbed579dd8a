/*
 * Resolves an ad link off the main thread. doInBackground follows its redirects through
 * UrlRedirectResolver, and onPostExecute opens the result, closes the wait dialog and cancels the
 * timeout timer. The arguments are the link and a referer; a link that cannot be resolved opens as
 * given.
 */
package com.cydarel.ad;

import android.content.Context;
import android.os.AsyncTask;

import com.example.demo.adUtils.BatMobiAdService;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Timer;

import org.apache.http.client.ClientProtocolException;

public final class ResolveUrlTask extends AsyncTask {
    Timer timer;
    String userAgent;
    Context context;
    com.afollestad.materialdialogs.MaterialDialog dialog;
    String referer;

    @Override
    protected final Object doInBackground(Object... args) {
        return resolveUrl((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String url = (String) result;
        if ((url.contains("play.google.com")) || (url.startsWith("market://")))
            com.stats.agent.AnalyticsAgent.onEvent(context, "click_ad_opening_please_wait_then_with_playstore");
        AdAppRecommendActivity.openUrl(context, url, referer);
        if (dialog != null)
            dialog.dismiss();
        // Cancelling the timer keeps DialogTimeoutTask from opening the link a second time, so
        // timer must not be null.
        timer.cancel();
        super.onPostExecute(url);
    }

    public ResolveUrlTask(com.afollestad.materialdialogs.MaterialDialog dialog, Context context, Timer timer, String userAgent) {
        this.dialog = dialog;
        this.context = context;
        this.timer = timer;
        this.userAgent = userAgent;
    }

    private String resolveUrl(String... args) {
        String resolved = null;
        // The referer is kept in a field so onPostExecute, on the main thread, can pass it to
        // openUrl.
        referer = args[1];
        try {
            // Every exception is swallowed so that a network failure still falls back to the
            // original link.
            resolved = UrlRedirectResolver.resolveRedirects(args[0], userAgent);
        } catch (ClientProtocolException ignored) {
        } catch (IOException | URISyntaxException ignored) {
        } catch (Exception ignored) {
        }
        if (resolved != null)
            BatMobiAdService.addParseUrl(context, new StringBuilder(String.valueOf(args[0])).append(";;").append(resolved).toString());
        // resolveRedirects returns null at the hop limit or on a reply that is not a redirect; the
        // original link is used then.
        return resolved == null ? args[0] : resolved;
    }
}
