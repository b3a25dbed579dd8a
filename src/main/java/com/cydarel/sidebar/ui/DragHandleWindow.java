/*
 * Builds a full-screen, dimmed panel window over the activity that holds a thin handle pinned to
 * the right edge and a centred Done button. show() places the handle at the stored top distance,
 * or centres it when none is stored, then adds the window. Touch drags change only the handle's
 * top margin, kept within the frame. The click stores that margin and removes the window. The
 * showing flag keeps show() from adding the window twice.
 */
package com.cydarel.sidebar.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cydarel.R;

/**
 * The drag handle shown over the settings screen so its place can be chosen: dragged up or down
 * along the right edge; "Done" stores its distance from the top ("drag_handle_position"), which
 * the sidebar's handle (OverlayManager) follows.
 */
public class DragHandleWindow implements View.OnTouchListener, View.OnClickListener {
    final Activity activity;
    final WindowManager windowManager;
    final FrameLayout frame;
    final View handle;
    private boolean showing;
    private float downY;
    private int downTop;

    public DragHandleWindow(Activity activity) {
        this.activity = activity;
        windowManager = activity.getWindowManager();
        frame = new FrameLayout(activity);
        frame.setBackgroundColor(0x66000000);
        // density turns dp into pixels: the handle is 8 by 96 dp, so at density 2 it is 16 by 192
        // px.
        float density = activity.getResources().getDisplayMetrics().density;
        handle = new View(activity);
        handle.setId(R.id.sidebar_drag_handle);
        handle.setBackgroundColor(0xCCFFFFFF);
        handle.setOnTouchListener(this);
        // With RIGHT | TOP gravity, topMargin alone sets the handle's height on screen.
        frame.addView(handle, new FrameLayout.LayoutParams((int) (8 * density), (int) (96 * density),
                Gravity.RIGHT | Gravity.TOP));
        Button done = new Button(activity);
        done.setId(R.id.sidebar_drag_handle_done);
        done.setText(R.string.drag_handle_done);
        done.setOnClickListener(this);
        frame.addView(done, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        if (showing) return;
        int top = PreferenceManager.getDefaultSharedPreferences(activity).getInt("drag_handle_position", -1);
        if (top < 0) {
            // With nothing stored (-1), the handle is centred: a 1920 px screen and a 192 px
            // handle give (1920 - 192) / 2 = 864.
            top = (activity.getResources().getDisplayMetrics().heightPixels - handle.getLayoutParams().height) / 2;
        }
        ((FrameLayout.LayoutParams) handle.getLayoutParams()).topMargin = top;
        // MATCH_PARENT in both directions covers the whole screen with the frame's translucent
        // grey, and TRANSLUCENT lets that alpha show over the activity.
        windowManager.addView(frame, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                0, PixelFormat.TRANSLUCENT));
        // The flag is set only after addView returned, so a failing add leaves it false.
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The screen turned: the window takes the new size, the handle stays within it. */
    public void relayout() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) handle.getLayoutParams();
        // Clamps the margin to 0 through screen height minus handle height: a margin of 1500 with
        // a 192 px handle becomes 888 when the height turns to 1080.
        int max = activity.getResources().getDisplayMetrics().heightPixels - lp.height;
        lp.topMargin = Math.max(0, Math.min(lp.topMargin, max));
        // Passing the window's own params back makes it lay out again at the new size with the
        // changed margin.
        windowManager.updateViewLayout(frame, frame.getLayoutParams());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) handle.getLayoutParams();
        // Raw Y is in screen coordinates, so the offset stays correct while the handle moves under
        // the finger.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            downTop = lp.topMargin;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int max = frame.getHeight() - lp.height;
            // Down at raw Y 500 with margin 300, then a move to 650, gives 450, clamped to the
            // frame height minus the handle.
            lp.topMargin = Math.max(0, Math.min(max, downTop + (int) (event.getRawY() - downY)));
            handle.setLayoutParams(lp);
        }
        // Returning true also for ACTION_DOWN is what makes the following move events reach this
        // listener.
        return true;
    }

    /** Done: the place is stored and the window goes. */
    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the position is saved before the window is removed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("drag_handle_position", ((FrameLayout.LayoutParams) handle.getLayoutParams()).topMargin).commit();
        windowManager.removeView(frame);
        showing = false;
    }
}
