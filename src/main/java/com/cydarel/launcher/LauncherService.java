/*
 * Runs three independent features in one service, each switched on and off by start commands: a
 * custom notification toolbar of quick toggles and app shortcuts, a sidebar overlay driven by
 * broadcasts and preference changes, and an optional keep-alive. Each command carries an intent
 * action plus an operation code. After every command the three on/off flags are checked, and the
 * service stops itself once none is set. The toolbar's buttons send PendingIntents back into
 * onStartCommand with further operation codes, and refreshToolbar repaints the toggle icons from
 * the wifi, data and torch flags and reposts the notification. The nested RecentsReceiver reads
 * the service's overlay manager and sidebar config directly, so it is only registered between the
 * sidebar's start and stop operations.
 */
package com.cydarel.launcher;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.notificationtoolbar.CleanToastView;
import com.cydarel.notificationtoolbar.NotificationToolbarMoreActivity;
import com.cydarel.settings.SettingsHelper;
import com.cydarel.sidebar.OverlayManager;
import com.cydarel.sidebar.SidebarConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LauncherService extends Service
{
	// 启动器通知ID
	private static int notificationId = 110;
	public static boolean debugEnabled = true;
	/**
	 * Static mirror of sidebarOn, read by onConfigurationChanged to decide whether the overlay
	 * must be reloaded.
	 */
	private static boolean sidebarRunning;
	public static int defaultRequestCode = 0x31;
	// 是否打印调试信息
	static boolean debug = true;
	// Configuration helper
	public static SettingsHelper settingsHelper;

	// 通知栏
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	boolean wifiEnabled;
	private boolean torchOn;
	/**
	 * Non-null only while this service holds the camera for the torch; toggleFlashlight opens it
	 * lazily and releases it when turning off or on failure.
	 */
	private Camera camera;
	private BroadcastReceiver stateReceiver;
	private Notification notification;
	private RemoteViews remoteViews;
	boolean mobileDataEnabled;
	/**
	 * Together with sidebarOn and keepAlive, decides whether onStartCommand stops the service; it
	 * also keeps the toolbar start and stop operations from running twice.
	 */
	private boolean notificationToolsOn = false;

	// 侧边栏
	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	private RecentsReceiver recentsReceiver;
	boolean handleVisible = true;
	/**
	 * Created by sidebar start and nulled by sidebar stop; RecentsReceiver and
	 * applySidebarSettings dereference it without a check, so they must only run in between.
	 */
	OverlayManager overlayManager;
	private SharedPreferences prefs;
	CleanToastView toastView;
	SidebarConfig sidebarSettings;
	private boolean sidebarOn = false;


	private boolean keepAlive = false;


	/**
	 * These three lists hold the view IDs of icon views in toolbar slots bound to wifi, mobile
	 * data and torch; buildToolbarItems fills them and refreshToolbar repaints them, unboxing each
	 * entry with an int cast.
	 */
	private ArrayList wifiIds = new ArrayList();
	private ArrayList mobileDataIds = new ArrayList();
	private ArrayList flashIds = new ArrayList();

	@Override public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override public void onCreate()
	{
		// settingsHelper is static, so only the first service instance creates it and later
		// instances reuse it.
		if (settingsHelper == null)
			settingsHelper = new SettingsHelper(this);
		super.onCreate();
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.e("Test", "LauncherService启动");
		// A null intent goes straight to the superclass and skips the stop check at the end,
		// leaving the running flags as they are.
		if (intent == null) return super.onStartCommand(intent, flags, startId);
		String action = intent.getAction();
		// For the sidebar and keep-alive actions the operation code travels in the intent's flags
		// field; the notification action uses the extra below instead, where -1 (extra absent)
		// matches no case.
		int operation = intent.getFlags();
		if (action.equals("com.cydarel.LauncherService.ACTION_NOTIFICATION")) {
			// Codes 0 to 6 and 10 come from toolbar buttons bound in bindToolbarClicks; 100 and
			// 101 start and stop the toolbar itself.
			switch (intent.getIntExtra("extra_tools_notify_operation", -1)) {
				case 0:
					collapseStatusBar(getApplicationContext());
					new MemoryCleanupTask(this).execute(new Integer[0]);
					break;
				case 1:
					collapseStatusBar(getApplicationContext());
					NotificationToolbarMoreActivity.start(getApplicationContext());
					break;
				case 2:
					// The cached flag is flipped before being written to WifiManager, so the icon
					// follows the requested state rather than a value read back from the system.
					wifiEnabled = !wifiEnabled;
					((WifiManager)this.getSystemService("wifi")).setWifiEnabled(wifiEnabled);
					refreshToolbar();
					break;
				case 3:
					// Only below API 21 is the flag flipped before being handed to AppUtils; from
					// API 21 on the current value is passed unchanged and the status bar is
					// collapsed afterwards.
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
						mobileDataEnabled = !mobileDataEnabled;
					AppUtils.setMobileDataEnabled(getApplicationContext(), mobileDataEnabled);
					refreshToolbar();
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
						collapseStatusBar(getApplicationContext());
					break;
				case 4:
					toggleFlashlight();
					refreshToolbar();
					break;
				case 5:
					// Codes 5 and 6 differ only in the int that startAllApps broadcasts, 0 or 1.
					startAllApps(0);
					collapseStatusBar(getApplicationContext());
					break;
				case 6:
					startAllApps(1);
					collapseStatusBar(getApplicationContext());
					break;
				case 10:

					ComponentName componentName = ComponentName.unflattenFromString(intent.getStringExtra("extra_tools_notify_com"));
					try {
						getPackageManager().getActivityInfo(componentName, 0).loadLabel(this.getPackageManager());
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					collapseStatusBar(getApplicationContext());
					// The extra holds the flattened ComponentName put there by bindToolbarClicks;
					// it is launched as a launcher-category main activity in a new task.
					String componentString = intent.getStringExtra("extra_tools_notify_com");
					Intent shortcut = new Intent(Intent.ACTION_MAIN);
					shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
					shortcut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shortcut.setComponent(ComponentName.unflattenFromString(componentString));
					getApplicationContext().startActivity(shortcut);

					break;
				case 100:
					if (notificationToolsOn) break;
					notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
					builder = new NotificationCompat.Builder(getApplicationContext());
					builder.setAutoCancel(true);
					builder.setOngoing(true);
					builder.setContentText("Hello");
					builder.setContentTitle("Notification");
					builder.setSmallIcon(2130838330);
					builder.setPriority(NotificationCompat.PRIORITY_MAX);
					builder.setWhen(System.currentTimeMillis() * 2);
					// A semicolon-separated list of toolbar entries; buildToolbarItems turns it
					// into items and records the toggle icon IDs, then bindToolbarClicks wires
					// each item's PendingIntent into remoteViews.
					String content = SettingsPrefs.getNotificationToolbarItems(getApplicationContext());
					final String packageName = getPackageName();
					remoteViews = new RemoteViews(packageName, 2130968788);
					ArrayList<ToolbarItem> toolbarItems = new ArrayList<ToolbarItem>();
					buildToolbarItems(content, toolbarItems);
					bindToolbarClicks(toolbarItems);
					builder.setContent(remoteViews);
					notification = builder.build();
					// One receiver instance is registered for both the connectivity broadcast and
					// the custom mobile state action, and the stop operation unregisters it once.
					stateReceiver = new ConnectivityReceiver(this);
					registerReceiver(stateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
					registerReceiver(stateReceiver, new IntentFilter("con.lo.launcher.ACTION_MOBILE_STATE"));
					Camera.Parameters params;
					boolean isOn = false;
					if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
						// camera is non-null only when this service turned the torch on, so the
						// toolbar starts in the on state only in that case and otherwise starts
						// off.
						if (camera != null) {
							params = camera.getParameters();
							if (params != null && Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) {
								isOn = true;
							}
						}
					}
					this.torchOn = isOn;
					mobileDataEnabled = isMobileDataEnabled();
					// This first refresh is what posts the notification through
					// notificationManager.notify.
					refreshToolbar();
					notificationToolsOn = true;
					break;
				case 101:
					if (!notificationToolsOn) break;
					if (stateReceiver != null) unregisterReceiver(stateReceiver);
					// Turning the torch off also releases the camera; it posts the toolbar again, so
					// the toolbar is cancelled after it.
					if (torchOn) toggleFlashlight();
					if (notificationManager != null) notificationManager.cancel(notificationId);
					if (wifiIds != null) {
						wifiIds.clear();
						mobileDataIds.clear();
						flashIds.clear();
					}
					notificationToolsOn = false;
					break;

			}
		} else if (action.equals("com.cydarel.LauncherService.ACTION_SIDEBAR")) {
			switch (operation) {
				case 300:
					// Sidebar start order: create config, overlay manager and receiver, register
					// the receiver, apply all preferences once, then listen for later preference
					// changes.
					if (sidebarOn) break;
					sidebarSettings = com.cydarel.sidebar.SidebarConfig.getInstance(this);
					overlayManager = new OverlayManager(this);
					recentsReceiver = new RecentsReceiver(this);
					IntentFilter filter = new IntentFilter();
					filter.addAction("com.cydarel.toucher.ACTION_SHOW_OVERLAY");
					filter.addAction("com.cydarel.toucher.ACTION_HIDE_OVERLAY");
					filter.addAction("com.cydarel.toucher.ACTION_HANDLE_HIDE");
					filter.addAction("com.cydarel.toucher.ACTION_HANDLE_SHOW");
					filter.addAction("com.cydarel.toucher.ACTION_TOGGLE_OVERLAY");
					filter.addAction(Intent.ACTION_SCREEN_OFF);
					filter.addAction(Intent.ACTION_SHUTDOWN);
					registerReceiver(recentsReceiver, filter);
					prefs = PreferenceManager.getDefaultSharedPreferences(this);
					// A null key requests a full sync; this must follow the creation of
					// overlayManager because applySidebarSettings dereferences it.
					applySidebarSettings(getApplicationContext(), prefs, null);
					prefsListener = new PrefChangeListener(this);
					prefs.registerOnSharedPreferenceChangeListener(prefsListener);
					sidebarRunning = true;
					sidebarOn = true;
					break;

				case 301:
					if (sidebarOn) {
						// The overlay is hidden and the receiver unregistered before
						// overlayManager is destroyed and nulled, since RecentsReceiver
						// dereferences it on every broadcast.
						if (overlayManager.isShowing()) recentsReceiver.hideOverlay();
						unregisterReceiver(recentsReceiver);
						overlayManager.destroy();
						prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
						sidebarRunning = false;
						recentsReceiver = null;
						overlayManager = null;
						prefs = null;
						prefsListener = null;
						sidebarOn = false;
					}
					break;
			}


		} else if (action.equals("com.cydarel.LauncherService.ACTION_NOT_BE_KILL")) {
			switch (operation) {
				case 200:
					// Below API 18 the service is promoted to the foreground with an empty
					// notification under ID 299; on later versions only keepAlive is set, which
					// still holds off the stop check below.
					if (android.os.Build.VERSION.SDK_INT < 18)
						startForeground(299, new Notification());
					keepAlive = true;
					break;
				case 201:
					// stopForeground(true) also removes the foreground notification, and runs on
					// every API level.
					stopForeground(true);
					keepAlive = false;
					break;
			}
		}

		Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice的个数" + notificationToolsOn + sidebarOn + keepAlive);
		// For example, operation 101 after 100, with the sidebar and keep-alive off, leaves all
		// three flags false and ends the service.
		if (!notificationToolsOn && !sidebarOn && !keepAlive)
			stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	public final void refreshToolbar()
	{
		// remoteViews is only created by the toolbar start operation, which also sets
		// notificationManager and notification, so the final notify can rely on them.
		if (remoteViews == null) return;
		int curId = 0;
		int index = 0;
		// Each loop repaints every slot bound to that toggle, so a toggle placed in two slots has
		// both icons updated.
		for (index = 0; index < flashIds.size(); index++) {
			curId = (int)flashIds.get(index);
			if (torchOn) {
				remoteViews.setImageViewResource(curId, 2130838167);
			} else {
				remoteViews.setImageViewResource(curId, 2130838166);
			}
		}

		for (index = 0; index < mobileDataIds.size(); index++) {
			curId = (int)mobileDataIds.get(index);
			if (mobileDataEnabled) {
				remoteViews.setImageViewResource(curId, 2130838171);
			} else {
				remoteViews.setImageViewResource(curId, 2130838170);
			}
		}

		for (index = 0; index < wifiIds.size(); index++) {
			curId = (int)wifiIds.get(index);
			if (wifiEnabled) {
				remoteViews.setImageViewResource(curId, 2130838189);
			} else {
				remoteViews.setImageViewResource(curId, 2130838188);
			}
		}

		// Reposting under the same notificationId replaces the shown toolbar with the updated
		// RemoteViews.
		notificationManager.notify(notificationId, notification);
	}

	//是否移动数据

	public final boolean isMobileDataEnabled()
	{
		boolean hasData = false;
		TelephonyManager tm =
		        (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		String tmSimOperator = tm.getNetworkOperatorName();
		// A null or empty network operator name returns false without querying
		// ConnectivityManager.
		if (tmSimOperator != null && tmSimOperator.length() != 0 && android.os.Build.VERSION.SDK_INT >= 9) {
			ConnectivityManager cm = ((ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE));
			try {
				// The getter is looked up by reflection; any failure is logged and leaves false.
				// The result is parsed from its string form, so anything other than "true" in any
				// letter case yields false.
				Method getMobileDataEnabledMethod = cm.getClass().getMethod("getMobileDataEnabled");
				Object retObj = getMobileDataEnabledMethod.invoke(cm);
				if (retObj != null) {
					hasData = Boolean.valueOf(retObj.toString()).booleanValue();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hasData;
	}

	private void toggleFlashlight()
	{
		// Without a camera flash this does nothing and leaves torchOn unchanged.
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			try {
				// Turning the torch off releases the camera and nulls it, so the next turn-on
				// opens it again.
				if (camera == null) {
					camera = Camera.open();
				}
				if (torchOn) {
					camera.stopPreview();
					camera.release();
					camera = null;
					torchOn = false;
				} else {
					Camera.Parameters parameters = camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);
					camera.startPreview();
					torchOn = true;
				}
				// Refreshing inside the try repaints the icon only after a successful switch.
				refreshToolbar();
			} catch (Exception e) {
				// Any failure, including Camera.open throwing, releases whatever camera was held
				// and forces the torch state to off.
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
					torchOn = false;
				}
			}
		}
	}

	// 收起状态栏，先尝试 collapsePanels，失败后再用 collapse
	private static void collapseStatusBar(Context context)
	{
		try {
			// Both attempts reflect on the "statusbar" system service; if both fail, the stack
			// trace is printed and the panel stays open.
			Class<?> sbm = Class.forName("android.app.StatusBarManager");
			Object statusBarManager = context.getSystemService("statusbar");
			Method collapse = sbm.getMethod("collapsePanels");
			collapse.setAccessible(true);
			collapse.invoke(statusBarManager);
		} catch (Exception e) {
			try {
				Class<?> sbm = Class.forName("android.app.StatusBarManager");
				Object statusBarManager = context.getSystemService("statusbar");
				Method collapse = sbm.getMethod("collapse");
				collapse.invoke(statusBarManager);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	//打开应用列表
	private void startAllApps(int i)
	{
		// The same extra name carries a boolean in the activity intent and an int (0 or 1 from
		// operations 5 and 6) in the broadcast, which is sent after the activity start.
		Intent startApps = new Intent(getApplicationContext(), Launcher.class);
		startApps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startApps.putExtra("EXTRA_IS_START_ALL_APPS", true);

		Intent allAppsIntent = new Intent("com.cydarel.ACTION_ALL_APPS");
		allAppsIntent.putExtra("EXTRA_IS_START_ALL_APPS", i);
		startActivity(startApps);
		sendBroadcast(allAppsIntent);
	}

	//回到桌面
	public static void returnToHome(Context context)
	{
		if (context == null) return;

		ActivityManager am = (ActivityManager)context
		        .getSystemService(Context.ACTIVITY_SERVICE);

		Intent myIntent = new Intent(context, Launcher.class);
		// Only the top task is examined; its base activity's package is compared with each
		// activity that answers the HOME intent.
		List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
		Intent selectorIntent = new Intent();
		selectorIntent.setAction(Intent.ACTION_MAIN);
		selectorIntent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> pkList = context.getPackageManager().queryIntentActivities(selectorIntent, 0);

		if (task.size() > 0) {
			String topActivity = task.get(0).baseActivity.getPackageName();
			// Launcher is started only when the top task belongs to another package that is itself
			// a home app; with this app on top, no task reported, or a non-home package, nothing
			// happens.
			if (!"com.cydarel".equals(topActivity)) {
				//是第三方桌面
				try {
					for (ResolveInfo r : pkList) {
						String activityPackage = r.activityInfo.packageName;
						if (activityPackage.equals(topActivity)) {
							myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.getApplicationContext().startActivity(myIntent);
							break;
						}
					}
				} catch (Exception e) {
					// Any exception while matching or starting the activity ends the method
					// silently.
					return;
				}
			}

		}

	}

	// 处理列表中的点击事件
	private void bindToolbarClicks(ArrayList itemDataList)
	{
		//绑定通知栏展开图标点击事件
		remoteViews.setOnClickPendingIntent(R.id.horizontalScrollView_btn,
		        PendingIntent.getService(getApplicationContext(),
		                10,
		                new Intent("com.cydarel.LauncherService.ACTION_NOTIFICATION")
		                        .setPackage(getPackageName())
		                        .putExtra("extra_tools_notify_operation", 1),
		                PendingIntent.FLAG_UPDATE_CURRENT));

		//绑定控件点击事件
		Iterator<ToolbarItem> idsIterator = itemDataList.iterator();
		//顺序赋值
		while (idsIterator.hasNext()) {
			ToolbarItem temp = idsIterator.next();
			remoteViews.setImageViewBitmap(temp.iconId, temp.icon);
			remoteViews.setTextViewText(temp.titleId, temp.title);
			if (temp.operation != 10) {
				// Each item's request code is its slot view ID; PendingIntents that differ only in
				// extras count as equal, so a shared code would let FLAG_UPDATE_CURRENT overwrite
				// one item's operation with the next.
				remoteViews.setOnClickPendingIntent(temp.itemId,
				        PendingIntent.getService(
				                getApplicationContext(),
				                temp.itemId,
				                new Intent("com.cydarel.LauncherService.ACTION_NOTIFICATION")
				                        .setPackage(getPackageName())
				                        .putExtra("extra_tools_notify_operation", temp.operation),
				                PendingIntent.FLAG_UPDATE_CURRENT));
			} else {
				// App shortcut items (operation 10) also carry the flattened component name that
				// onStartCommand launches.
				remoteViews.setOnClickPendingIntent(
				        temp.itemId,
				        PendingIntent.getService(
				                getApplicationContext(),
				                temp.itemId,
				                new Intent("com.cydarel.LauncherService.ACTION_NOTIFICATION")
				                        .setPackage(getPackageName())
				                        .putExtra("extra_tools_notify_operation", temp.operation)
				                        .putExtra("extra_tools_notify_com", temp.component),
				                PendingIntent.FLAG_UPDATE_CURRENT));
			}
		}
	}

	// 通过配置字串创建列表项布局资源
	private void buildToolbarItems(String preference, ArrayList itemDataList)
	{
		//托盘的依次分割
		String[] preArray = preference.split(";");
		//清除前一次存储
		if (wifiIds == null) wifiIds = new ArrayList();
		else wifiIds.clear();
		// Stale IDs from a previous layout would make refreshToolbar repaint slots no longer bound
		// to that toggle.
		if (mobileDataIds == null) mobileDataIds = new ArrayList();
		else mobileDataIds.clear();
		if (flashIds == null) flashIds = new ArrayList();
		else flashIds.clear();

		Resources res = getApplicationContext().getResources();
		LauncherAppState app = LauncherAppState.getInstance();
		LauncherModel launchModel = app.getModel();
		launchModel.allAppsList.data.clone();
		PackageManager pm = getApplicationContext().getPackageManager();
		// Slots follow entry order: the first entry fills item0, the second item1, up to item4;
		// three entries fill item0 to item2 and leave item3 and item4 unbound.
		for (int index = 0; index < preArray.length; index++) {
			int itemId = 0x0;
			int iconId = 0x0;
			int titleId = 0x0;
			//获取当前位置的绑定信息，放在itemBind对象里
			if (index == 0) {
				itemId = R.id.horizontalScrollView_item0;
				iconId = R.id.horizontalScrollView_item0_icon;
				titleId = R.id.horizontalScrollView_item0_title;
			} else if (index == 1) {
				itemId = R.id.horizontalScrollView_item1;
				iconId = R.id.horizontalScrollView_item1_icon;
				titleId = R.id.horizontalScrollView_item1_title;
			} else if (index == 2) {
				itemId = R.id.horizontalScrollView_item2;
				iconId = R.id.horizontalScrollView_item2_icon;
				titleId = R.id.horizontalScrollView_item2_title;
			} else if (index == 3) {
				itemId = R.id.horizontalScrollView_item3;
				iconId = R.id.horizontalScrollView_item3_icon;
				titleId = R.id.horizontalScrollView_item3_title;
			} else if (index == 4) {
				itemId = R.id.horizontalScrollView_item4;
				iconId = R.id.horizontalScrollView_item4_icon;
				titleId = R.id.horizontalScrollView_item4_title;
			}

			ToolbarItem itemBind = null;
			String indexSetting = preArray[index];

			// Each built-in item's operation code is the case onStartCommand dispatches on: 5 all
			// apps, 2 wifi, 3 mobile data, 4 torch, 0 memory cleanup.
			if (TextUtils.equals(indexSetting, NotificationToolbarMoreActivity.TAB_ALL_APPS)) {
				itemBind = new ToolbarItem(this,
				        ((BitmapDrawable)res.getDrawable(2130838271)).getBitmap(),
				        res.getString(2131624813),
				        5,
				        preArray[index],
				        itemId,
				        iconId,
				        titleId);
			} else if (TextUtils.equals(indexSetting, NotificationToolbarMoreActivity.TAB_WIFI)) {
				// The starting icon is the resource refreshToolbar uses for the off state, as for
				// data and torch below, until the first refresh repaints it.
				itemBind = new ToolbarItem(this,
				        ((BitmapDrawable)res.getDrawable(2130838188)).getBitmap(),
				        res.getString(2131624747),
				        2,
				        preArray[index],
				        itemId,
				        iconId,
				        titleId);
				// Only the icon view ID is recorded, since refreshToolbar swaps just the icon
				// image.
				wifiIds.add(iconId);
			} else if (TextUtils.equals(indexSetting, NotificationToolbarMoreActivity.TAB_DATA)) {
				itemBind = new ToolbarItem(this,
				        ((BitmapDrawable)res.getDrawable(2130838170)).getBitmap(),
				        res.getString(2131624698),
				        3,
				        preArray[index],
				        itemId,
				        iconId,
				        titleId);
				mobileDataIds.add(iconId);
			} else if (TextUtils.equals(indexSetting, NotificationToolbarMoreActivity.TAB_TORCH)) {
				itemBind = new ToolbarItem(this,
				        ((BitmapDrawable)res.getDrawable(2130838166)).getBitmap(),
				        res.getString(2131624812),
				        4,
				        preArray[index],
				        itemId,
				        iconId,
				        titleId);
				flashIds.add(iconId);
			} else if (TextUtils.equals(indexSetting, NotificationToolbarMoreActivity.TAB_BOOST)) {
				itemBind = new ToolbarItem(this,
				        ((BitmapDrawable)res.getDrawable(2130903041)).getBitmap(),
				        res.getString(2131624811),
				        0,
				        preArray[index],
				        itemId,
				        iconId,
				        titleId);
			} else {
				try {

					// Any other entry is treated as a flattened ComponentName; if any step throws,
					// the exception is swallowed and itemBind stays null.
					ComponentName componentName = ComponentName.unflattenFromString(indexSetting);
					Intent shortcutIntent = new Intent();
					shortcutIntent.setComponent(componentName);
					ResolveInfo resolveInfo = pm.resolveActivity(shortcutIntent, 0);
					AppInfo info = new AppInfo(resolveInfo, launchModel.iconCache);
					itemBind = new ToolbarItem(this,
					        info.iconBitmap,
					        info.title.toString(),
					        10,
					        indexSetting,
					        itemId,
					        iconId,
					        titleId);
				} catch (Exception e) {
				}

			}

			// A skipped entry still uses up its slot position, so later entries do not shift into
			// the gap.
			if (itemBind != null)
				itemDataList.add(itemBind);
		}
	}

	/**
	 * Applies the user-configured sidebar settings.
	 * 
	 * @param context
	 * @param prefs
	 * @param key
	 *             The preference key that was modified to reach here, or null if a full sync
	 *             is required.
	 */
	public final void applySidebarSettings(Context context, SharedPreferences prefs, String key)
	{
		// Both sidebarSettings and overlayManager are only set by the sidebar start operation, so
		// this may only run while the sidebar is on.
		sidebarSettings.applyPreferences(context, prefs);
		overlayManager.applySettings(key);
		Log.e("Test", "getToucherDragHandleOpacity: " + SettingsPrefs.getToucherDragHandleOpacity(getApplicationContext()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The hide is sent as a broadcast for RecentsReceiver to handle later, while reload runs
		// at once.
		if (sidebarRunning) {
			// hide and reload the overlay when the configuration changes
			sendBroadcast(new Intent("com.cydarel.toucher.ACTION_HIDE_OVERLAY"));
			overlayManager.reload();
		}
	}

	/**
	 * Broadcast receiver which handles the sidebar overlay requests.
	 */
	public static class RecentsReceiver extends BroadcastReceiver
	{
		/**
		 * The service is held directly and its overlayManager and sidebarSettings are read on each
		 * broadcast, so this receiver must be unregistered before those are nulled.
		 */
		final LauncherService service;

		public RecentsReceiver(LauncherService service)
		{
			this.service = service;
		}

		private void showOverlay()
		{
			service.overlayManager.show();
		}

		final void hideOverlay()
		{
			service.overlayManager.hide();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onReceive(Context context, Intent i)
		{
			String action = i.getAction();
			if (LauncherService.debug) {
				String message = "onReceive " + action;
			}
			if ("com.cydarel.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
				if (!service.overlayManager.isShowing()) {
					if (LauncherService.debug) {
						String message = "ACTION_SHOW_OVERLAY " + System.currentTimeMillis();
					}
					showOverlay();
				}
			}
			else if ("com.cydarel.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
				if (service.overlayManager.isShowing()) {
					hideOverlay();
				}
			}
			else if ("com.cydarel.toucher.ACTION_HANDLE_SHOW".equals(action)) {
				// handleVisible is recorded even when the handle is disabled in the config, in
				// which case nothing is shown.
				service.handleVisible = true;
				if (service.sidebarSettings.handleEnabled) {
					service.overlayManager.getHandle().show();
				}
			}
			else if ("com.cydarel.toucher.ACTION_HANDLE_HIDE".equals(action)) {
				service.handleVisible = false;
				service.overlayManager.getHandle().hide();
			}
			else if ("com.cydarel.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
				if (service.overlayManager.isShowing()) {
					hideOverlay();
				} else {
					showOverlay();
				}
			}
			else if (Intent.ACTION_SHUTDOWN.equals(action)) {

			}
			else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				// Screen-off is rebroadcast as the hide action, so this same receiver hides the
				// overlay when that broadcast arrives.
				service.sendBroadcast(new Intent("com.cydarel.toucher.ACTION_HIDE_OVERLAY"));
			}
		}

	}
}
