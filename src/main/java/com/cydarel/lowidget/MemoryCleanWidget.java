/*
 * Desktop widget that shows free and used memory as two labels and a percentage bar, with a clean
 * button. On attach, it fills these from MemoryManager and stores the used bytes and the used
 * fraction in the "cleanup_widget_pref" preferences, which CleanTask reads as its starting point.
 * The button starts a CleanTask, which shares the widget's cleaning, progressBar, freeText,
 * usedText and context fields.
 */
package com.cydarel.lowidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydarel.cleanupwidget.CleanupWidgetHelper;
import com.cydarel.cleanupwidget.MemoryManager;
import com.cydarel.launcher.LauncherWidgetView;
import com.cydarel.launcher.font.FontManager;

public final class MemoryCleanWidget extends LauncherWidgetView {
    TextView freeText;
    ProgressBar progressBar;
    boolean cleaning;
    TextView usedText;
    Context context;

    public MemoryCleanWidget(final Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any exception while inflating or binding is swallowed, which can leave the view fields
        // null. The null checks here and in CleanTask on the labels and bar rely on this.
        try {
            inflater.inflate(R.layout.memory_widget_layout, this);
            View cleanButton = findViewById(R.id.widget_clean_btn);
            freeText = (TextView) findViewById(R.id.txtMemFreeStatus);
            usedText = (TextView) findViewById(R.id.txtMemUsedStatus);
            Typeface font = FontManager.getTypeface(this.context);
            // A custom typeface is applied only when FontManager returns one.
            if (font != null) {
                int fontStyle = FontManager.getTypefaceStyle(this.context);
                freeText.setTypeface(font, fontStyle);
                usedText.setTypeface(font, fontStyle);
            }
            progressBar = (ProgressBar) findViewById(R.id.widget_indicator);
            cleanButton.setOnClickListener(new CleanClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        long memTotal = MemoryManager.getTotalMemory();
        // memUsed is total minus available memory. For example, 4 GB total with 1 GB available
        // gives memUsed of 3 GB and a bar at 75.
        long memUsed = memTotal - MemoryManager.getAvailableMemory(this.context);
        // The "free" label shows the available memory.
        String free = CleanupWidgetHelper.formatSize(MemoryManager.getAvailableMemory(this.context));
        String used = CleanupWidgetHelper.formatSize(memUsed);
        if (freeText != null) {
            freeText.setText(this.context.getString(R.string.widget_free_status_message, new Object[]{free}));
        }
        if (usedText != null) {
            usedText.setText(this.context.getString(R.string.widget_used_status_message, new Object[]{used}));
        }
        if (progressBar != null) {
            float progress = ((float) memUsed) / ((float) memTotal);
            progressBar.setProgress(Math.round(100.0f * progress));
            // These two values are CleanTask's starting point: RemainMemorySize for the
            // freed-megabytes comparison and progress for the length of the drain.
            SharedPreferences sp = this.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            sp.edit().putLong("RemainMemorySize", memUsed).commit();
            sp.edit().putFloat("progress", progress).commit();
        }
        super.onAttachedToWindow();
    }

    protected final void startCleanup() {
        // A fresh task is needed for each click, because an AsyncTask instance can run only once.
        // The empty argument array is passed because doInBackground ignores its parameters.
        new CleanTask(this).execute(new Integer[0]);
    }
}
