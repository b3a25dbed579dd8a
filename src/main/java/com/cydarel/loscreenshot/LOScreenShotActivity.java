/*
 * Main control screen that turns the background screenshot service on and off. The enabled flag in
 * shared preferences is the shared state: the click listener sets it on start,
 * stopScreenshotService clears it, and onCreate reads it to restart the service and restore the
 * stop-button layout. While the flag is set, a receiver for the stop-service action is registered,
 * so a broadcast can run the same stop path as the stop button.
 */
package com.cydarel.loscreenshot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydarel.loscreenshot.service.ScreenShotService;

public class LOScreenShotActivity extends Activity {
    Button startButton, stopButton;
    SharedPreferences prefs;
    TextView statusText;
    private Button viewButton;
    /**
     * Created with the activity but registered only while the service is enabled; see
     * registerStopReceiver.
     */
    BroadcastReceiver stopReceiver = new StopServiceReceiver(this);
    
    View.OnClickListener clickListener = new ActivityClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loscreenshot_main);
        startButton = (Button) findViewById(R.id.start);
        stopButton = (Button) findViewById(R.id.stop);
        viewButton = (Button) findViewById(R.id.view);
        statusText = (TextView) findViewById(R.id.status);
        
        startButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
        viewButton.setOnClickListener(clickListener);
        
        // MODE_MULTI_PROCESS makes the file reload when another process has changed it, so the
        // enabled flag read below reflects writes made elsewhere.
        prefs = getSharedPreferences(getPackageName(), MODE_MULTI_PROCESS);
        // restart the service if it was left enabled
        if (prefs.getBoolean(ScreenShotService.KEY_ENABLED, false)) 
        {
            startService(new Intent(this, ScreenShotService.class));
            startButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            registerStopReceiver();
        }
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

    /**
     * Called on both start paths, the start button and the restore in onCreate; the receiver stays
     * registered until stopScreenshotService or onDestroy removes it.
     */
    final void registerStopReceiver() {
        registerReceiver(stopReceiver, new IntentFilter("com.cydarel.util.ACTION_STOP_SCREENSHOT_SERVICE"));
    }

    /**
     * Reverses the start path: it stops the service, brings back the start button, clears the flag
     * and unregisters the receiver. INVISIBLE keeps the status text's space in the layout, which
     * GONE would not.
     */
    protected final void stopScreenshotService() 
    {
        stopService(new Intent(this, ScreenShotService.class));
        stopButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.INVISIBLE);
        prefs.edit().putBoolean(ScreenShotService.KEY_ENABLED, false).commit();
        // The receiver may not be registered, for example when stop runs twice; unregisterReceiver
        // then throws, and the exception is ignored.
        try {
            unregisterReceiver(stopReceiver);
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void onDestroy()
    {
        try {
            unregisterReceiver(stopReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
