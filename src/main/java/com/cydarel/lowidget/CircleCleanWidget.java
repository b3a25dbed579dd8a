/*
 * Desktop widget that draws memory use as the sweep of a LoadingCircle. On attach, it sets the
 * sweep to the share of memory in use. A click, handled by CircleClickListener, recomputes that
 * share and animates the circle to the new angle, while CircleAnimatorListener toggles cleaning
 * and reports the freed amount. totalMemory, freedAngle and cleaning are package fields that those
 * listeners read and write.
 */
package com.cydarel.lowidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarel.cleanupwidget.MemoryManager;
import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.LauncherWidgetView;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

public final class CircleCleanWidget extends LauncherWidgetView {
    long totalMemory;
    LoadingCircle circle;
    float freedAngle;
    boolean cleaning = false;
    private Launcher launcher;
    private TextView label;

    public CircleCleanWidget(final Context context) {
        super(context);
        this.launcher = (Launcher) context;
        View layout = LayoutInflater.from(context).inflate(R.layout.circle_clean_widget, null);
        label = (TextView) layout.findViewById(R.id.label);
        circle = (LoadingCircle) layout.findViewById(R.id.circle);
        circle.setOnClickListener(new CircleClickListener(this));
      circle.addAnimatorListener(new CircleAnimatorListener(this));
        // The circle's side is (icon scale + 0.1) times widget_size. For example, a scale of 1.0
        // and a widget_size of 100 px give a 110 px square.
        float size = ((float) (SettingsPrefs.getDesktopIconScale(this.launcher) + 0.1)) * this.launcher.getResources().getDimension(R.dimen.widget_size);
        ViewGroup.LayoutParams layoutParams = circle.getLayoutParams();
        layoutParams.width = (int) size;
        layoutParams.height = (int) size;
        circle.setLayoutParams(layoutParams);
        label.setTextColor(SettingsPrefs.getDesktopLabelColor(this.launcher));
        if (!SettingsPrefs.isDesktopHideLabel(this.launcher)) {
            label.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so the layout does not shift when labels are
            // hidden.
            label.setVisibility(View.INVISIBLE);
        }
        addView(layout);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        circle.setSweepAngle(computeUsedAngle());
    }

    // Share of the total memory in use, as an angle of the full circle.
    final float computeUsedAngle() {
        // totalMemory is stored as a side effect, because CircleAnimatorListener needs it to turn
        // the freed angle into bytes.
        totalMemory = MemoryManager.getTotalMemory();
        long freeSize = MemoryManager.getAvailableMemory(getContext());
        // For example, 4 GB total with 1 GB free gives 3/4 of 360, which is 270 degrees. The
        // division is on floats, so a zero total yields NaN or infinity rather than an exception.
        return (((float) (totalMemory - freeSize)) / ((float) totalMemory)) * 360.0f;
    }
}
