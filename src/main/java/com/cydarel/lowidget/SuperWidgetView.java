/*
 * Shows a placeholder widget whose tap asks the launcher to add a real app widget in its place.
 * The action code chooses the preview image and the target component; only 8086 sets one, and any
 * other code leaves the component null, so a tap sends nothing. ItemClickListener reads that
 * component and this view's tag to build the add-widget broadcast.
 */
package com.cydarel.lowidget;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cydarel.launcher.BaseWidgetFrame;

public final class SuperWidgetView extends BaseWidgetFrame {

    ComponentName componentName = null;

    public SuperWidgetView(Context context, int action) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_super, this);

        View item = findViewById(R.id.item);
        ImageView img = (ImageView) item.findViewById(R.id.item_icon);

        switch (action) {
            case 8086:
                img.setImageResource(R.drawable.double_clock_widget_4x1);
                componentName = new ComponentName("com.kk.superwidget",
                        "com.kk.superwidget.receiver.AppWidget_4X1");
                break;
            default:
                componentName = null;
                break;
        }

        item.setOnClickListener(new ItemClickListener(this, context));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
