/*
 * Shows a short message in a full-screen overlay window that takes neither focus nor touches, with
 * an entrance and an exit animation. The constructor inflates the layout, hides its views and
 * picks the animation style by API level. display() attaches the view to the window manager,
 * show() reveals and animates the content, and hide() runs the exit animation. The visible flag,
 * set by show(), tells display() and removeFromWindow() to detach the view and clear any pending
 * message 1 on hideHandler.
 */
package com.cydarel.notificationtoolbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CleanToastView extends FrameLayout {

    TextView textView;
    LinearLayout layout;
    ImageView imageView;
    WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    boolean visible;

    private Animation showAnim;
    private Animation hideAnim;

    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    Handler hideHandler = new ToastHandler(this);
    private View rootView;

    public CleanToastView(Context context) {
        this(context, null);
    }

    public CleanToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // inflate custom layout
        rootView = LayoutInflater.from(context).inflate(R.layout.clean_toast, this);
        textView = (TextView) rootView.findViewById(R.id.myToastText);
        layout = (LinearLayout) rootView.findViewById(R.id.myToast);
        imageView = (ImageView) rootView.findViewById(R.id.img);

        // All three child views start GONE, so nothing shows until show() makes them VISIBLE.
        textView.setVisibility(GONE);
        layout.setVisibility(GONE);
        imageView.setVisibility(GONE);

        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();
        // These 1000 ms durations apply only on the AnimatorSet path; below API 17 the sets stay
        // empty and the resource animations keep their own timing.
        showAnimator.setDuration(1000);
        hideAnimator.setDuration(1000);

        // Below API 17, view animations loaded from resources run on layout. From API 17 on,
        // property animators fade the layout and text from alpha 0 to 1 while scaling them from
        // half to full size, and the hide set plays the same values in reverse.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.toast_enter);
            hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.toast_exit);
        }else{
            showAnimator.playTogether(
                    ObjectAnimator.ofFloat(layout, "alpha", 0.f, 1.f),
                    ObjectAnimator.ofFloat(layout, "scaleX", 0.5f, 1.f),
                    ObjectAnimator.ofFloat(layout, "scaleY", 0.5f, 1.f),
                    ObjectAnimator.ofFloat(textView, "alpha", 0.f, 1.f),
                    ObjectAnimator.ofFloat(textView, "scaleX", 0.5f, 1.f),
                    ObjectAnimator.ofFloat(textView, "scaleY", 0.5f, 1.f)
            );

            hideAnimator.playTogether(
                    ObjectAnimator.ofFloat(layout, "alpha",  1.f,0.f ),
                    ObjectAnimator.ofFloat(layout, "scaleX", 1.f, 0.5f),
                    ObjectAnimator.ofFloat(layout, "scaleY", 1.f, 0.5f),
                    ObjectAnimator.ofFloat(textView, "alpha", 1.f,0.f ),
                    ObjectAnimator.ofFloat(textView, "scaleX", 1.f, 0.5f),
                    ObjectAnimator.ofFloat(textView, "scaleY", 1.f, 0.5f)
            );
        }

        // WindowManager

        windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        // The window fills the screen from the top and is transparent; with NOT_FOCUSABLE and
        // NOT_TOUCHABLE, key and touch input pass to whatever lies beneath it, and
        // TYPE_SYSTEM_ALERT places it above other apps' windows.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public final void show() {
        textView.setVisibility(VISIBLE);
        layout.setVisibility(VISIBLE);
        imageView.setVisibility(VISIBLE);
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layout.startAnimation(showAnim);
            showAnim.setAnimationListener(new ShowAnimationListener(this));
        }else{
            showAnimator.start();
            // Old listeners are removed before the new one is added, so repeated show() calls
            // leave just one listener on the shared AnimatorSet.
            showAnimator.removeAllListeners();
            showAnimator.addListener(new ShowAnimatorListener(this));
        }
        visible = true;
    }

    /**
     * hide() only starts the exit animation; it changes neither visible nor the view's attachment
     * here.
     */
    public final void hide() {
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layout.startAnimation(hideAnim);
            hideAnim.setAnimationListener(new HideAnimationListener(this));
        }else{
            hideAnimator.start();
            hideAnimator.removeAllListeners();
            hideAnimator.addListener(new HideAnimatorListener(this));
        }

    }

    public final void setText(String text) {
        textView.setText(text);
    }

    public final void display() {
        // If show() has marked the toast visible, it is detached and pending message 1 is cleared
        // first, so addView below does not add the same view twice; message 1 is then sent again
        // for this display.
        if (visible) {
            windowManager.removeView(this);
            hideHandler.removeMessages(1);
            visible = false;
        }
        hideHandler.sendEmptyMessage(1);

        try {
            windowManager.addView(this, layoutParams);
        } catch (Exception e) {

        }
    }

    // Detaches the toast from the window if it is currently shown
    static void removeFromWindow(CleanToastView view) {
        if (view.visible) {
            view.windowManager.removeView(view);
            view.hideHandler.removeMessages(1);
            view.visible = false;
        }
    }

}
