/*
 * Shows a full-width loading dialog and keeps it up until the progress-bar dismiss action is
 * broadcast. When that action arrives, the receiver finishes the activity. onDestroy then
 * unregisters the receiver and dismisses the dialog. The receiver is registered at the start of
 * onCreate and removed in onDestroy, so its lifetime matches the activity's.
 */
package com.cydarel.loscreenshot;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

import com.cydarel.loscreenshot.util.ScreenMetrics;

public class HidenActivity extends Activity
{
    private BroadcastReceiver dismissReceiver = new ProgressDismissReceiver(this);
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        registerReceiver(dismissReceiver, new IntentFilter("com.cydarel.util.ACTION_PROGRESSBAR_DISMISS")); 

        dialog = new Dialog(HidenActivity.this,android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.anra_loading_merge_progress_item);
        dialog.show();
        // full width, 80dp high
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, (int) (80 * ScreenMetrics.density));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        com.stats.agent.AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        com.stats.agent.AnalyticsAgent.onPause(this);
    }    

    @Override
    protected void onDestroy()
    {
        if (dismissReceiver != null)
        {
            try
            {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the catch swallows it so teardown still reaches the dialog
                // dismissal.
                unregisterReceiver(dismissReceiver);
            }
            catch (Exception e)
            {
            }
        }
        // Dismissing here keeps the dialog window from outliving the activity that owns it.
        dialog.dismiss();

        super.onDestroy();
    }
}
