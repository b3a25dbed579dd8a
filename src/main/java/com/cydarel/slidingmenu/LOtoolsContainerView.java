/*
 * Shows a grid of tool shortcuts whose ids come from a ';'-separated config string in the launcher
 * settings. initView inflates the layout, reads the config, parses it into toolIds through
 * reloadTools and hands that list to a ToolAdapter; refreshTools re-reads the config, reloads the
 * list and invalidates the adapter. onStart starts a ToolLoadTask and registers a battery-changed
 * receiver and a guest-mode unlock receiver, and onStop cancels the task and unregisters both. A
 * click, accepted only while the sliding menu is open, maps the tool id to an action: the cleaner
 * app, battery saver, screenshot, mirror, kid zone or guest mode. Each action also sends message
 * 4097 to the handler.
 */
package com.cydarel.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydarel.R;
import com.cydarel.kidzone.KidZoneActivity;
import com.cydarel.launcher.font.FontManager;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.loscreenshot.LOScreenShotActivity;
import com.cydarel.lowidget.toolbox.battery.BatterySaverActivity;
import com.cydarel.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class LOtoolsContainerView extends BaseContainer implements AdapterView.OnItemClickListener {
	
	private boolean compact = false;

    /**
     * The last config string read from settings, which reloadTools parses.
     */
    String toolsConfig;
    /**
     * Tool ids parsed from toolsConfig in config order; a clicked grid position indexes into this
     * list.
     */
    ArrayList toolIds;

    LayoutInflater inflater;

    ToolAdapter toolAdapter;

    private GridView gridView;
    Context context;
    /**
     * reloadTools resets this to null, and showBatteryLevel writes to it only while it is set.
     */
    TextView batteryTitle;

    /**
     * Zero means no level has been read yet, and showBatteryLevel skips it.
     */
    int batteryLevel = 0;

    private Handler handler;
    private ToolLoadTask loadTask;
    
    /**
     * Both receivers are created with the view; once onDestroy nulls them, onStart and onStop skip
     * them.
     */
    BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    BroadcastReceiver unlockReceiver = new UnlockReceiver(this);

    public LOtoolsContainerView(Context context, Handler handler, boolean compact) {

		super(context);
		
		this.compact = compact;
		this.handler = handler;
		initView(context);
	}

	public LOtoolsContainerView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		initView(context);
	}
	
	@Override
	public final void onStart() {
        // The task starts before the receivers are registered, and super.onStart runs last.
        loadTask = new ToolLoadTask(this);
        loadTask.execute();
        
        if (batteryReceiver != null) {
        	IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        	try {
        		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
        		// battery state as soon as it is registered.
        		context.registerReceiver(batteryReceiver, filter);
        	} catch (Exception ex) {
        		
        	}
        }
        // The guest-mode unlock receiver, unregistered with the battery one in onStop.
        if (unlockReceiver != null) {
            context.registerReceiver(unlockReceiver, new IntentFilter("com.cydarel.ACTION_UNLOCK_GUEST_MODE"));
        }

        super.onStart();
	}
	
	@Override
	public final void onStop() {
        ToolLoadTask task = loadTask;
        if (task != null) {
            task.cancel(true);
            loadTask = null;
        }
        
        if (batteryReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered, for example when
                // onStop runs without a prior onStart; that exception is ignored.
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception ex) {

            }
        }
        
        if (unlockReceiver != null) {
            try {
                context.unregisterReceiver(unlockReceiver);
            } catch (Exception ex) {

            }
        }
        
        super.onStop();
    }

	/**
	 * Initialize tools in sliding menu
	 */
	private void initView(Context context) {
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.loo_tools_container, this);

        TextView title = (TextView) findViewById(R.id.loo_tool_title);
        
        title.setText(R.string.cat_tool);

        if (!compact && title != null) {
            //fix padding
            title.setPadding((int)context.getResources().getDimension(2131427605), 
            				title.getPaddingTop(), 
            				title.getPaddingRight(), 
            				title.getPaddingBottom());
        }
                
        ImageView edit = (ImageView) findViewById(R.id.loo_edit_tools);
        edit.setOnClickListener(new EditToolsClickListener(this));

        gridView = (GridView) findViewById(R.id.loo_tool_grid_view);
        // Grid clicks are handled by this view's own onItemClick.
        gridView.setOnItemClickListener(this);
        gridView.setVerticalScrollBarEnabled(false);
        
        Typeface tf = FontManager.getTypeface(this.context);
        if (tf != null) {
            int style = FontManager.getTypefaceStyle(this.context);
            title.setTypeface(tf, style);
        }
        
        toolsConfig = SettingsPrefs.getToolsConfig(this.context);
        
        // reloadTools must run before the adapter is created, because toolIds is built only there.
        reloadTools();
        
        toolAdapter = new ToolAdapter(this);
        toolAdapter.setItems(toolIds);
        gridView.setAdapter(toolAdapter);
        
	}

    final void reloadTools() {
        toolIds = new ArrayList();
        toolIds.clear();

        if (batteryTitle != null) {
            // Dropped so that showBatteryLevel does not write to a title from the previous list.
            batteryTitle = null;
        }

        // the config is a ";"-separated list of tool ids
        if (toolsConfig != null && !toolsConfig.isEmpty()) {
            // Example: 101;102;104 gives [101, 102, 104]. A part that is not an integer, such as
            // the empty part in 101;;102, makes Integer.valueOf throw NumberFormatException out of
            // reloadTools.
            String[] ids = toolsConfig.split(";");
            if (ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    Integer id = Integer.valueOf(ids[i]);

                    toolIds.add(id);
                }
            }
        }
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    final void refreshTools() {
        // reload the tool list when the saved config is another string
        String config = SettingsPrefs.getToolsConfig(context);
        if (toolsConfig != config) {
            toolsConfig = config;
            reloadTools();
        }
        // The adapter gets the list and is invalidated even when the config is unchanged.
        toolAdapter.setItems(toolIds);
        toolAdapter.notifyDataSetInvalidated();
    }
	
    /** The battery tool's title with the level last read, its plain title before any. */
    final void showBatteryLevel() {
        if (batteryTitle != null && batteryLevel > 0) {
            batteryTitle.setText(context.getString(R.string.tool_battery_level, batteryLevel));
        }
    }

    final void sendRefreshMessage() {
        if (handler == null) return;
        // Sent with no arguments; a null handler, as with the XML constructor, skips sending.
        handler.obtainMessage(4097).sendToTarget();
    }
    
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Items act only while SlidingMenu.menuOpen is true.
		if (SlidingMenu.menuOpen) {
            int actionId = (Integer) toolIds.get(position);
            // An id of 0 is ignored before the switch, and ids not listed below match no case and
            // do nothing.
            if (actionId == 0) {
                return;
            }
            switch (actionId) {
                case 101: {
                    try {
                        // check whether the cleaner app is installed
                        if (AppUtils.isAppInstalled(context, "com.cydarel.cleaner")) {
                            AppUtils.openPackage(context, "com.cydarel.cleaner");
                        } else {
                            // When the package is not installed, its market page opens instead.
                            AppUtils.openInMarket(context, "com.cydarel.cleaner");
                        }
                        sendRefreshMessage();
                    } catch (Exception ex) {

                    }
                    break;
                }
                case 102: {
                    try {
                        // launch BatterySaverActivity
                        Context context = getContext();
                        // This local shadows the context field, but both come from the context
                        // passed to the constructor.
                        BatterySaverActivity.start(context);
                        context.sendBroadcast(new Intent("com.cydarel.ACTION_ACTIVITY_BATTERY_SAVER"));
                        sendRefreshMessage();
                    } catch (Exception ex) {

                    }
                    break;
                }
                case 103: {
                	// Unlike 101 and 102, the message is sent before the launch, so it goes out
                	// even if the launch fails.
                	sendRefreshMessage();
                	try {
                    // launch LOScreenShotActivity
                    	Intent intent = new Intent(context, LOScreenShotActivity.class);
                    	// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                    	// context that may not be an activity.
                    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    	getContext().startActivity(intent);
                	} catch (Exception ex) {
                	}
                	break;
                }

                case 104: {
                	sendRefreshMessage();
                	try {
						// get ID of the camera
						int cameraId = AppUtils.getCameraId();
						// For -1, a toast is shown and the click returns without launching the
						// mirror.
						if (cameraId == -1) {
							// Camera not found
							Toast.makeText(getContext(), 
									R.string.camera_not_found, 
									Toast.LENGTH_SHORT).show();
							return;
						}
						// launch LOtoolsMirrorActivity
						Context context = getContext();
						// Resolved by action string rather than by class.
						Intent intent = new Intent("com.cydarel.slidingmenu.LOtoolsMirrorActivity");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
	                } catch (Exception ex) {
	                }
                	break;
                }

                case 105: {
                    try {
                        // launch Kidzone Activity
                        Context context = getContext();
                        KidZoneActivity.start(context);
                        context.sendBroadcast(new Intent("com.cydarel.ACTION_KIDZONE_ACTIVITY"));
                        sendRefreshMessage();
                        
                        String kidzone = SettingsPrefs.getKidZoneSettings(getContext());
                        if (kidzone != null) {
                            kidzone.isEmpty();
                        }
                    } catch (Exception ex) {

                    }
                    break;
                }
                case 106: {
                    // launch guest mode
                    sendRefreshMessage();
                    // This view's own unlockReceiver also listens for this action while it is
                    // registered.
                    context.sendBroadcast(new Intent("com.cydarel.ACTION_UNLOCK_GUEST_MODE"));
                    break;
                }
            }		    
		}
	}
	
	// unregister and drop the receivers
	@Override
	public final void onDestroy() {

        BroadcastReceiver battery = batteryReceiver;
        if (battery != null) {
            try {
                context.unregisterReceiver(battery);
            } catch (Exception ex) {
            }
            // Nulling the fields makes later onStart and onStop calls skip registration and
            // unregistration.
            batteryReceiver = null;
        }

        BroadcastReceiver unlock = unlockReceiver;
        if (unlock != null) {
            try {
                context.unregisterReceiver(unlock);
            } catch (Exception ex) {
            }
            unlockReceiver = null;
        }
    }

}
