/*
 * Shows the loading terms screen. After inflation it finds its children, wires the agree button,
 * builds the terms sentence with two tappable, coloured and underlined ranges, and fades the
 * content in. A listener on that fade gets a one-second slide-in animation, and attaching to a
 * window delays the fade's start by one second. hideView remembers the view it hides so other code
 * can reach it.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LauncherLoadingTermsView
        extends RelativeLayout {
    private View contentView;
    View agreeButton;
    TextView headlineView;
    private TextView termsText;
    TextView subtitleView;
    View hiddenView;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contentView = findViewById(2131558571);
        this.agreeButton = findViewById(R.id.loading_terms_btn_start);
        this.headlineView = ((TextView) findViewById(R.id.loading_terms_headline));
        this.termsText = ((TextView) findViewById(2131558575));
        this.subtitleView = ((TextView) findViewById(R.id.loading_terms_subtitle));
        this.agreeButton.setOnClickListener(new AgreeClickListener(this));
        SpannableStringBuilder text = new SpannableStringBuilder("By continuing you accept our Terms of Service and Privacy Policy");
        TermsClickSpan termsSpan = new TermsClickSpan(this);
        // "Terms" starts at index 29, so the span covers 29 to 45, the 16 characters of "Terms of
        // Service".
        int i = "By continuing you accept our Terms of Service and Privacy Policy".indexOf("Terms");
        int j = i + "Terms of Service".length();
        text.setSpan(termsSpan, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both link ranges get the same colour value and an underline so they read as links.
        text.setSpan(new ForegroundColorSpan(-2130706433), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new UnderlineSpan(), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        PrivacyClickSpan privacySpan = new PrivacyClickSpan(this);
        // "Privacy" starts at index 50, and adding the 14 characters of "Privacy Policy" gives 64,
        // the end of the sentence.
        i = "By continuing you accept our Terms of Service and Privacy Policy".indexOf("Privacy");
        j = i + "Privacy Policy".length();
        text.setSpan(privacySpan, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(-2130706433), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new UnderlineSpan(), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the click spans set above; without it they
        // would not respond.
        this.termsText.setMovementMethod(LinkMovementMethod.getInstance());
        this.termsText.setText(text);
        Animation animation = AnimationUtils.makeInAnimation(getContext(), true);
        // fillAfter keeps the view at the animation's end state after the one-second slide
        // finishes.
        animation.setDuration(1000L);
        animation.setFillAfter(true);
        // A hardware layer lets the alpha fade draw from a cached layer instead of redrawing the
        // children each frame.
        this.contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.contentView.animate().alpha(1.0F).setDuration(500L).setListener(new TermsAnimationListener(this, animation, animation));
    }

    public final void hideView(View view) {
        this.hiddenView = view;
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // animate() returns the same animator set up in onFinishInflate, so this adds a one-second
        // delay to the pending fade and starts it.
        this.contentView.animate().setStartDelay(1000L).start();
    }
}
