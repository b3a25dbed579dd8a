package com.cydarel.switchwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydarel.switchwidget.util.SwitchUtils;

/**
 * One quick switch of a grid: its icon shows the switch's state, and a tap flips it. The icon
 * follows the system's broadcasts until release().
 */
public class SwitchViewImageView extends ImageView {
    String switchName;
    private BroadcastReceiver stateReceiver;

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitch(String name) {
        switchName = name;
        setOnClickListener(new SwitchClickListener(this));
        String action = SwitchUtils.getStateAction(name);
        if (action != null) {
            stateReceiver = new SwitchStateReceiver(this);
            getContext().registerReceiver(stateReceiver, new IntentFilter(action));
        }
        refresh();
    }

    void refresh() {
        setImageResource(SwitchUtils.getIcon(getContext(), switchName));
    }

    public void release() {
        if (stateReceiver != null) {
            getContext().unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }
}
