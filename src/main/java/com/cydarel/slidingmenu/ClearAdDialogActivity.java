/*
 * Shows a dialog-style activity with a message and a ClearAdCircle, taking the sweep angle and
 * message text from the launching intent's extras. When attached to the window, it scales the root
 * layout to full size over 450 ms and animates the circle to that sweep angle. A touch outside the
 * root layout's hit rectangle finishes the activity, and touches inside are consumed.
 */
package com.cydarel.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.ad.CleanerAdManager;
import com.cydarel.launcher.util.AppUtils;

public class ClearAdDialogActivity extends Activity {
    private LinearLayout contentLayout;
    private TextView messageView;
    private ClearAdCircle circleView;
    private FrameLayout rootLayout;

    /**
     * When true, touches go to the default Activity handling instead of the hit test.
     */
    private boolean touchPassThrough = false;

    private float sweepAngle = 270;
    private String message  = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_ad);

        rootLayout = (FrameLayout) findViewById(R.id.root);
        contentLayout = (LinearLayout) rootLayout.findViewById(R.id.content_view);        
        messageView = (TextView) findViewById(R.id.message);

        Intent launched = getIntent();
        
        circleView = (ClearAdCircle) findViewById(R.id.circle);
        circleView.useDarkText();

        // Defaults to 180 degrees, shown as 50%, when the extra is missing; the field's initial
        // 270 is always replaced here.
        sweepAngle = launched.getFloatExtra("sweepAngle", 180);
        message = launched.getStringExtra("message");

        // A missing message extra gives null, which setText shows as empty text.
        messageView.setText(message);

    }

    @Override
    public void onAttachedToWindow() {
        // Animates scaleX and scaleY to 1, so any smaller starting scale from the layout grows to
        // full size.
        rootLayout.animate().scaleX(1).scaleY(1).setDuration(450).start();

        circleView.animateTo(sweepAngle);

        CleanerAdManager nativeAdManager = CleanerAdManager.getInstance(getApplicationContext());
        if (nativeAdManager.getAd() != null) {
            AppUtils.hasPremiumKey(getApplicationContext(), "com.cydarel.prime",
                    "com.cydarel.PREMIUN_KEY");
        }

        circleView.startAnimation();

        super.onAttachedToWindow();
    }

    Rect hitRect = new Rect();
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (touchPassThrough) {
            return super.onTouchEvent(event);
        }

        // close the dialog on a touch outside of it
        rootLayout.getHitRect(hitRect);
        // Event coordinates are truncated to ints and tested against the root layout's rectangle
        // in its parent's coordinates.
        if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
            finish();
        }
        return true;
    }
}
