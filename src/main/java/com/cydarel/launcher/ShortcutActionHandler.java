/*
 * Carries out one action chosen for a workspace item: app details, removal, uninstall, widget
 * resize, preview, share, item popup, or widget settings. The handler is built with the item and
 * its view. onAction receives the action code, the view acted on and a DragObject tag. It works
 * out the package name once, then the action code picks one branch. App, shortcut and
 * AppInfoHolder items yield a package; folders and other items do not, and the actions that need a
 * package do nothing for them.
 */
package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.cydarel.launcher.setting.LauncherSettings;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.widget.OnItemActionListener;
import com.cydarel.lowidget.clock.ClockSettingActivity;
import com.cydarel.lowidget.freestyle.FreeStyleSettingActivity;
import com.cydarel.vote.ImproveVoteActivity;

import java.util.ArrayList;

final class ShortcutActionHandler implements OnItemActionListener {

    final Workspace workspace;
    private final ItemInfo item;
    private final View itemView;

    ShortcutActionHandler(Workspace workspace, ItemInfo itemInfo, View view) {
        super();
        this.workspace = workspace;
        item = itemInfo;
        itemView = view;
    }

    @Override
    public final void onAction(int action, View v, Object tag) {
        // The tag must be a DragObject; removal and both widget-settings actions read dragInfo
        // from it.
        DragObject dragObject = (DragObject) tag;
        Object title = null;
        String packageName;
        
        // Any exception while reading the package, such as a null componentName, leaves
        // packageName null, so the package-based actions are skipped instead of failing.
        try
        {
            if ( item instanceof AppInfo)
            	packageName = ((AppInfo) item).componentName.getPackageName();
            else if ( item instanceof ShortcutInfo)
            	packageName = ((ShortcutInfo) item).getPackageName();
            else if ( item instanceof AppInfoHolder)
            	packageName = ((AppInfoHolder) item).componentName.getPackageName();
            else
            	packageName = null;
        }
        catch (Exception e) {
        	packageName = null;
        }
        
        switch (action) {

	        // Opens the system app-details screen for the package in a new task. API level 9 and
	        // above use the details-settings action with a package URI; older levels open the
	        // settings app's details activity and pass the package as extras under two keys.
	        case 101:
	        	if (packageName != null) {
	        		Launcher launcher = workspace.launcher;
	        		Intent intent = new Intent();
	        		if (Build.VERSION.SDK_INT >= 9) {
	        			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
	        			intent.setData(Uri.fromParts("package", packageName, null));
	        		} else {
	        			intent.setAction("android.intent.action.VIEW");
	        			intent.setComponent(new ComponentName("com.android.settings",
	        					"com.android.settings.InstalledAppDetails"));
	        			intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
	        			intent.putExtra("pkg", packageName);
	        		}
	        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		ActivityStarter.startActivitySafely(launcher, intent);
	        		if ( item.container != -100L && item.container == -101L)
	        			;
	        	}
	        	break;
	        	
	        
	        // Removes the item unless removeEmptyHotseat blocks it. The view is taken out of its
	        // cell layout and the drop targets, then the item is deleted from the database in the
	        // way its drag type requires.
	        case 102:
	        	if (! removeEmptyHotseat( item)) {
		        	CellLayout cellLayout = workspace.getParentCellLayoutForView(v);
		        	if (cellLayout != null)
		        		cellLayout.removeView(v);
		        	
		        	if ( v instanceof DropTarget)
		        		workspace.dragController.removeDropTarget((DropTarget)v);
		        	
		        	Launcher launcher = workspace.launcher;
		        	// A handler built without an item falls back to the dragged info.
		        	ItemInfo infoToRemove = item == null ? (ItemInfo) dragObject.dragInfo : item;
		        	// The kind of item is judged from dragObject, not from item, so the tag must
		        	// describe the same item.
		        	if (DeleteDropTarget.isShortcut(dragObject))
		        		LauncherModel.deleteItemFromDatabase(launcher, infoToRemove);
		        	else if (DeleteDropTarget.isFolder(dragObject))
		        	{
		        		FolderInfo folderInfo = (FolderInfo) infoToRemove;
		        		// The folder is removed from the launcher's folder records before its
		        		// database rows are deleted.
		        		Launcher.removeFolderInfo(folderInfo);
		        		LauncherModel.deleteFolderFromDatabase(launcher, folderInfo);
		        	}
		        	else if (DeleteDropTarget.isWidget(dragObject))
		        	{
		        		LauncherAppWidgetHost widgetHost;
		        		// Auto-advance is stopped before the record is deleted. The widget id is
		        		// then handed to an AppWidgetDeleteThread, which runs apart from this
		        		// thread and only when a widget host exists.
		        		launcher.removeAutoAdvanceView((LauncherAppWidgetInfo) infoToRemove);
		        		LauncherModel.deleteItemFromDatabase(launcher, infoToRemove);
		        		LauncherAppWidgetInfo removedWidget = (LauncherAppWidgetInfo) infoToRemove;
		        		
		        		widgetHost = launcher.getWidgetHost();
		        		if (widgetHost != null)
		        			new AppWidgetDeleteThread("deleteAppWidgetId", widgetHost, removedWidget).start();
		        	}
		        	
		        	if ( item != null && item.itemType != 2 && item.itemType != -4 && item.container != -100L && item.container == -101L)
		        			;
	        	}

	        	break;
	        // Starts the system uninstall flow with an ACTION_DELETE intent and a package URI; for
	        // two specific package names it also opens ImproveVoteActivity.
	        case 103:
	        	if (packageName != null) {
	        		Launcher launcher = workspace.launcher;
	        		Uri uri = Uri.parse("package:" + packageName);
	        		ActivityStarter.startActivitySafely(launcher, new Intent("android.intent.action.DELETE", uri));
	        		if ("com.cydarel".equals(packageName) || packageName.equals("com.s.launcher"))
	        			ImproveVoteActivity.start(workspace.launcher);
	        		if ( item.container != -100L && item.container == -101L)
	        			;
	        	}
	        	break;
	        	
	        	
	        // Adds a drag-layer resize frame around either widget view type, passing whether the
	        // workspace is small; any other view is ignored.
	        case 104:
	        	if (v instanceof LauncherWidgetView) {
	        		LauncherWidgetView widgetView = (LauncherWidgetView) v;
	        		
	        		DragLayer dragLayer = workspace.launcher.getDragLayer();
	        		ItemInfo itemInfo = item;
	        		dragLayer.addResizeFrame(widgetView, workspace.isSmall());
	        	} else {
	        		if (v instanceof CustomWidgetView) {
	        			CustomWidgetView customWidgetView = (CustomWidgetView) v;
	        			DragLayer dragLayer = workspace.launcher.getDragLayer();
	        			ItemInfo itemInfo = item;
	        			dragLayer.addResizeFrame(customWidgetView, workspace.isSmall());
	        		}
	        	}
	        	break;
	        // Shows a preview of the item. Items of type 2 or -4 are cast to FolderInfo and need a
	        // bitmap first; every other item goes straight to the preview.
	        case 105:
        		Bitmap bitmap;
	        	boolean isPlainItem;
	        	if ( item.itemType == 2 || item.itemType == -4) {
	        		isPlainItem = false;
	        	} else {
	        		isPlainItem = true;
	        	}
	        	
	        	if (isPlainItem) {
	        		workspace.launcher.getOrCreatePreview(itemView, LauncherState.WORKSPACE).show( item);
	        		if ( item.container != -100L && item.container == -101L)
	        			;
	        	} else {
    				boolean autoCreateGrid;
    				int themes;
    				Drawable drawable = null;
    				autoCreateGrid = false;
    				bitmap = null;
    				// A custom icon takes priority. Without one, type 2 uses the theme preview or
    				// its own background, and type -4 uses the drawable of its homeathbar_icon
    				// image.
    				if ( ((FolderInfo) item).hasCustomIcon) {
    					bitmap = ( (FolderInfo) item).customIcon;
    					autoCreateGrid = true;
    	        		} else if ( item.itemType == 2) {
    	        			if ( ((FolderInfo) item ).useThemeIcon) {
    	        				autoCreateGrid = true;
    	        				
    	        				themes = LauncherSettings.SettingsPrefs.getThemeStyle(workspace.launcher);
    	        				// Theme styles 1 to 5 each pick their own preview drawable; any
    	        				// other value falls back to the freestyle preview.
    	        				switch (themes) {
	    	        				case 1:
	    	        					drawable = workspace.launcher.getResources().getDrawable(R.drawable.default_theme_preview);
	    	        					break;
	    	        					
	    	        				case 2:
	    	        					drawable = workspace.launcher.getResources().getDrawable(R.drawable.flat_theme_preview);
	    	        					break;
	    	        					
	    	        				case 3:
	    	        					drawable = workspace.launcher.getResources().getDrawable(R.drawable.flat2_theme_preview);
	    	        					break;
	    	        					
	    	        				case 4:
	    	        					drawable = workspace.launcher.getResources().getDrawable(R.drawable.duo_theme_preview);
	    	        					break;
	    	        				case 5:
	    	        					drawable = workspace.launcher.getResources().getDrawable(R.drawable.classic_theme_preview);
	    	        					break;
	    	        					
	    	        				default:
	    	        					drawable = workspace.launcher.getResources().getDrawable(R.drawable.freestyle_theme_preview);
    	        				}

    	        				if (drawable != null) {
    	        					// Assumes the theme preview resources are BitmapDrawables.
    	        					bitmap = ((BitmapDrawable) drawable).getBitmap();
    	        				}
    	        				} else {
    	        					// Without a theme icon, the folder's background is used, but
    	        					// only when the view is a FolderIcon and that background is
    	        					// not null.
    	        					if ( itemView instanceof FolderIcon) {
    	        						FolderIcon folderIcon = (FolderIcon) itemView;
    	        						
    	        						Drawable background = folderIcon.getBackgroundDrawable(workspace.launcher);
    	        						if (background != null) {
    	        							autoCreateGrid = true;
    	        							// The background is drawn into a bitmap, whatever kind of drawable it is.
    	        							bitmap = IconUtils.drawableToIconBitmap(background, workspace.launcher);
    	        						}
    	        					} 
    	        				}
    	        				} else { if ( item.itemType == -4) {
    	        					Drawable icon = ((ImageView) itemView.findViewById(R.id.homeathbar_icon)).getDrawable();
    	        					if (icon != null) {
    	        						// Assumes the icon image holds a BitmapDrawable.
    	        						BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
    	        						autoCreateGrid = true;
    	        						bitmap = bitmapDrawable.getBitmap();
    	        					}
    	        				}
    	        				}
    	        				
    	        				// autoCreateGrid only records that a bitmap source was found. The
    	        				// preview is skipped when the bitmap is null or recycled, so a
    	        				// type 2 folder with no custom icon, no theme icon and no
    	        				// background shows nothing.
    	        				if (autoCreateGrid) {
    	        					if (bitmap != null && !bitmap.isRecycled()) {
    	        						workspace.launcher.getOrCreatePreview(itemView, LauncherState.WORKSPACE).show( item, bitmap);
    	        					}
    	        				}
	        	}
	        	break;
	        	
	        	
	        // Shares the item through a chooser with a plain-text SEND intent. The text formats a
	        // string resource with the title and package, and the title stays null for
	        // AppInfoHolder items.
	        case 106:
	        	if (packageName != null) {
	        		if ( item instanceof AppInfo) {
	        			title = ((AppInfo) item).title;
	        		} else {
	        			if ( item instanceof ShortcutInfo) {
	        				title = ((ShortcutInfo) item).title;
	        			}
	        		}
	        		Context context = workspace.launcher;
	        		Intent intent = new Intent("android.intent.action.SEND");
	        		intent.setType("text/plain");
	        		intent.putExtra("android.intent.extra.SUBJECT", context.getString(2131624170));
	        		intent.putExtra("android.intent.extra.TEXT",
	        				String.format(context.getString(2131624171), title, packageName));
	        		ActivityStarter.startActivitySafely(context, Intent.createChooser(intent, context.getString(2131624172)));
	        		if ( item.container != -100L && item.container == -101L)
	        			;
	        	}
	        	break;
	        	
	        	
	        	
	        // Records a workspace event and shows the popup the launcher creates for the item.
	        case 107:
	        	AppUtils.hasPremiumKey(workspace.launcher, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY");
	        	LauncherSetting.recordEvent("Launcher.Workspace", "Gestures");
	        	workspace.launcher.createPopup(item).show();
	        	if ( item.itemType != 2 && item.itemType != -4 && item.container != -101L && item.container == -100L)
	        		;
	        	break;
	        	
	        	
	        // Both settings actions read the widget from dragObject.dragInfo, not from item, and
	        // act only on the matching viewId.
	        case 108:
	        	// A null dragInfo skips the action; a non-null one must be a LauncherAppWidgetInfo
	        	// for this cast.
	        	LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) dragObject.dragInfo;
	        	if (appWidgetInfo != null && appWidgetInfo.viewId == 8091)
	        		FreeStyleSettingActivity.start(workspace.launcher, appWidgetInfo.appWidgetId);
	        	break;
	        	
	        	
	        case 109:
	        	LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) dragObject.dragInfo;
	        	// Unlike 108, this passes fixed arguments to the settings screen, not the widget's
	        	// appWidgetId.
	        	if (widgetInfo != null && widgetInfo.viewId == 8090)
	        		ClockSettingActivity.start(workspace.launcher, 102,false);
	        	break;
       }
    }

    /**
     * Only a FolderInfo with itemType -4 is checked, against the dock item list stored in
     * settings. It returns false for any other item, for a null or empty list, or for a list that
     * holds only nulls.
     */
    private boolean removeEmptyHotseat(ItemInfo itemInfo) {
    	   	
        if (itemInfo instanceof FolderInfo && (itemInfo).itemType == -4) {
        	int k;
        	boolean foundNonNull = false;
        	
            Launcher launcher = workspace.launcher;
            ArrayList hotSeatShortcuts = AppUtils.parseItemList(LauncherSettings.SettingsPrefs.getDockItems(workspace.launcher));
            
            if (hotSeatShortcuts != null && !hotSeatShortcuts.isEmpty()) {
            	// Stops at the first non-null entry. For example, [null, a, b] stops once k
            	// reaches 2, with foundNonNull true.
            	for (k = 0; (k < hotSeatShortcuts.size() && !foundNonNull);) { 
            		foundNonNull = (hotSeatShortcuts.get(k) != null);
            		k++;
            	}
            }
            // any stored entry blocks the removal and shows the premium dialog instead
            if (foundNonNull) {
            	EditModePagedView.showPremiumDialog(workspace.launcher);
            	return true;
            } 
        }
        return false;
    }
}
