/*
 * Sets up a SlidingFragmentActivity whose behind view is the menu frame, configured from the
 * launcher settings when the activity is created. When the sliding-menu setting is on, onCreate
 * puts a HomeFragment into the menu frame, then sets the touch mode, the behind offset, optional
 * status-bar padding and the frame's background colour, and enables sliding. When it is off, the
 * behind view gets the full display width and sliding is disabled. Both paths then attach open and
 * close listeners, apply the background colour and register an exit broadcast receiver, which
 * onDestroy unregisters.
 */
package com.cydarel.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.slidingmenu.lib.SlidingMenu;
import com.cydarel.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {
    /**
     * Set only when the sliding menu is enabled, so it is null otherwise; onActivityResult casts
     * it to HomeFragment.
     */
    protected Fragment contentFragment;
    private int titleResId;
    
    /**
     * Created and registered in onCreate; onDestroy unregisters it and clears the field so a
     * second unregister is skipped.
     */
    protected BroadcastReceiver exitReceiver;

    /**
     * Subclasses pass the string resource that onCreate uses as the activity title.
     */
    public BaseActivity(int titleRes) {
        titleResId = titleRes;
    }

    /**
     * Static, so it is shared by every instance and holds the value read by the most recent
     * onCreate.
     */
    public static boolean useSlidingMenu = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(titleResId);

        LayoutInflater inflater = getLayoutInflater();
        View menu = inflater.inflate(R.layout.menu_frame, null);
        // The fragment transaction and findViewById below both target menu_frame, which comes from
        // this inflated layout, so it must be set as the behind view first.
        setBehindContentView(menu);

        // Read once per create, so a changed setting takes effect only when the activity is
        // created again.
        useSlidingMenu = SettingsPrefs.isSlidingMenuEnabled(this);
        
        if (useSlidingMenu) {
        	 FragmentManager fragmentManager = getSupportFragmentManager();
             FragmentTransaction transaction = fragmentManager.beginTransaction();
             contentFragment = new HomeFragment();
             transaction.replace(R.id.menu_frame, contentFragment);
             // commit schedules the transaction rather than running it immediately.
             transaction.commit();
        }

        // configure the SlidingMenu
        SlidingMenu slidingMenu = getSlidingMenu();
        
        if (useSlidingMenu) {
            slidingMenu.setTouchModeAbove(1);
            slidingMenu.setBehindOffset(getResources().getDimensionPixelSize(2131427494));
            
            String screenMode = SettingsPrefs.getScreenMode(this);
            // TextUtils.equals also accepts a null screen mode, which simply skips the padding.
            if (TextUtils.equals(screenMode, "not full screen")) {
                slidingMenu.padForStatusBar();                              
            }
            int bgColor = SettingsPrefs.getMenuBackgroundColor(this);

            FrameLayout menuContainer = (FrameLayout) findViewById(R.id.menu_frame);
            menuContainer.setBackgroundColor(bgColor);

            slidingMenu.setSlidingEnabled(true);            
        }else {

            // use the full display width
            Point displaySize = new Point();

            Display display = getWindowManager().getDefaultDisplay();
            try {
                // getRealSize includes system decorations; if it throws an Error, such as
                // NoSuchMethodError on platforms without it, getSize is used instead.
                display.getRealSize(displaySize);
            } catch (Error e) {
                display.getSize(displaySize);
            }

            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // Passes offset 0 and the display width measured above.
            slidingMenu.setBehindOffsetAndWidth(0, displaySize.x);
            slidingMenu.setTouchModeBehind(2);
            slidingMenu.setSlidingEnabled(false);
	}
        
        slidingMenu.setBehindScrollScale(1.1f);

        slidingMenu.setOnOpenListener(new MenuOpenListener(this));
        slidingMenu.setOnCloseListener(new MenuCloseListener(this));
        
        applyBackground();
        
        // listen for the launcher exit broadcast
        exitReceiver = new ExitReceiver(this);
        // The receiver is created with this activity, so it must be unregistered in onDestroy.
        registerReceiver(exitReceiver, new IntentFilter("com.cydarel.broadcast.action_exit_launcher"));
    }
    
    
    /**
     * Apply new color to sliding menu
     */
    public final void applyBackground() {
        int color = SettingsPrefs.getBackgroundColor(this);
        getSlidingMenu().setBackgroundColor(color);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Colours chosen in the settings meanwhile show when the screen comes back.
        getWindow().getDecorView().post(initTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Only request code 51 is handled here; a result whose data intent is null is ignored.
    	if(requestCode == 51) {
    		
    		if (data != null) {
    			String chosenApps = data.getStringExtra("intent_key_apps");
    			try {
    				// save the chosen apps and refresh the menu
    				SettingsPrefs.saveSelectedApps(this, chosenApps);
    				((HomeFragment)contentFragment).container.refresh();
    			} catch (Exception ex) {
    			    // Any failure in saving or refreshing, including a null content fragment, is
    			    // printed and swallowed so the super call below still runs.
    			    ex.printStackTrace();
    			}
    		}    		
    	}
    	
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	BroadcastReceiver receiver = this.exitReceiver;
        if (receiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered; that exception is
                // ignored.
                unregisterReceiver(receiver);
            } catch (Exception ex) {
            }
            exitReceiver = null;
        }
    }

    /**
     * Field initialisers run before the constructor body, so this task already exists when
     * onResume posts it.
     */
    Runnable initTask = new InitRunnable(this);

}
