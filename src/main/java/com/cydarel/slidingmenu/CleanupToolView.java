/*
 * Inflates the cleanup settings layout into this container and applies the launcher font to its
 * title and subtitle. When the display size is known, it also widens the icon row's side margins
 * based on that width. onStart starts a CleanupLoadTask, and onStop cancels the task started by
 * the last onStart. A click on the cleanup view goes to CleanupClickListener, and startCleanup
 * runs a CleanupTask.
 */
package com.cydarel.slidingmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.launcher.DensityUtils;
import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.font.FontManager;

public class CleanupToolView extends BaseContainer {
    /**
     * Null until onStart and again after onStop.
     */
    private CleanupLoadTask loadTask;

    public CleanupToolView(Context context) {
        super(context);
        initView(context);
    }

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public final void onStart() {
        super.onStart();

        loadTask = new CleanupLoadTask(this);
        loadTask.execute();
    }
    
    @Override
    public final void onStop() {
        super.onStop();

        CleanupLoadTask task = loadTask;
        if (task != null) {
            // cancel(true) may interrupt the task's background thread.
            task.cancel(true);
            loadTask = null;
        }
    }

    private void initView(Context context) {
        // Stored before inflation because the font lookups below read this field.
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any exception during setup is swallowed, leaving the view partly built; fields assigned
        // after the failing step stay null.
        try {
            inflater.inflate(R.layout.cleanup_settings, this);

            View cleanup = findViewById(R.id.cleanup);

            titleView = (TextView) findViewById(R.id.title);
            subtitleView = (TextView) findViewById(R.id.subtitle);

            Typeface tf = FontManager.getTypeface(this.context);
            if (tf != null) {
                int style = FontManager.getTypefaceStyle(this.context);

                titleView.setTypeface(tf, style);
                subtitleView.setTypeface(tf, style);
            }

            // When Launcher.sDisplaySize is null, the icon row keeps the margins from its layout.
            if (Launcher.sDisplaySize != null) {
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();

                int maxWidth = Launcher.sDisplaySize.x;

                int margin = resources.getDimensionPixelSize(2131427564);
                // The width left after five margins and 21dp is split into ten parts, and each
                // side of the icon row gets one part. Example: width 1080, margin 40, 21dp as 63px
                // gives (1080 - 263) / 10 = 81.7, truncated to 81.
                int gap = (int) ((maxWidth - (margin * 5 + DensityUtils.dpToPx(21.0F, dm))) / 10.0f);

                LinearLayout appIcons = (LinearLayout) findViewById(R.id.app_icons);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) appIcons.getLayoutParams();
                // The same gap is added to both the existing left and right margins.
                params.setMargins(params.leftMargin + gap, params.topMargin, params.rightMargin + gap, params.bottomMargin);
                appIcons.setLayoutParams(params);
            }

            progressBar = (ProgressBar) findViewById(R.id.progress_bar);

            cleanup.setOnClickListener(new CleanupClickListener(this));
        } catch (Exception ex) {

        }
    }
    
    protected final void startCleanup() {
        // A new task is created on each call and not kept, so onStop does not cancel it.
        new CleanupTask(this).execute();
    }
    
    Runnable updater;
    
    boolean scanning;

    float elapsed, progress;
    long startTime;
    
    ProgressBar progressBar;
    Context context;

    TextView titleView;
    TextView subtitleView;

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
