package com.cydarel.launcher;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The Terms link of the terms overlay: opens the page in the browser.
 */
final class TermsClickSpan extends ClickableSpan {
    final LauncherLoadingTermsView termsView;

    TermsClickSpan(LauncherLoadingTermsView termsView) {
        this.termsView = termsView;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(widget.getContext().getString(R.string.terms_url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        widget.getContext().startActivity(intent);
    }
}
