/*
 * Backs the app drawer list: the first recentCount positions show recent apps from a ResolveInfo
 * list, and each later position maps to an ItemInfo in items, drawn as an app or folder icon.
 * setItems must run before other calls, since it fills items and builds the parallel sectionLabels
 * and sectionStarts arrays that the SectionIndexer methods, the ruler title in onScroll and
 * showSelectionView search. showSelectionView highlights a section's first item by posting scale
 * runnables on parent, and ScaleBackRunnable later shrinks the one highlighted before. Recent
 * icons send clicks to this adapter, while drawer icons send clicks, touches and keys to
 * pagedView.
 */
package com.cydarel.launcher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.stats.agent.AnalyticsAgent;
import com.cydarel.launcher.list.BaseListAdapter;
import com.cydarel.launcher.setting.LauncherSettings;
import com.cydarel.launcher.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class AppsListAdapter extends BaseListAdapter
		implements View.OnClickListener, View.OnLongClickListener, SectionProvider, SectionIndexer, AbsListView.OnScrollListener {
	private DeviceProfile sizeConfig;
	/**
	 * ItemInfo entries after the recent slots; item index i sits at list position i + recentCount.
	 */
	private ArrayList items;
	/**
	 * Parallel arrays: sectionLabels[k] is the letter of section k and sectionStarts[k] the item
	 * index where it begins, both rebuilt by setItems.
	 */
	private String[] sectionLabels;
	private Integer[] sectionStarts;
	Launcher launcher;
	private boolean selectionMode;
	ViewGroup parent;
	/**
	 * Index into sectionStarts of the highlighted section, or -1 when none; setItems resets it
	 * because a new item list invalidates old indexes.
	 */
	private int selectedSection;
	private ItemInfo selectedItem;
	private Runnable enlargeRunnable;
	private Runnable shrinkRunnable;
	private AppsCustomizePagedView pagedView;
	/**
	 * Number of leading list slots kept for recent apps; recentApps may hold fewer entries, which
	 * leaves the remaining slots as placeholders.
	 */
	private int recentCount;
	private ArrayList recentApps;

	AppsListAdapter(Launcher launcher, AppsCustomizePagedView pagedView, ViewGroup parent) {
		this.launcher = launcher;
		this.pagedView = pagedView;
		this.parent = parent;
		this.sizeConfig = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
		this.enlargeRunnable = new ScaleSelectedRunnable(this, 1.3f);
		this.shrinkRunnable = new ScaleSelectedRunnable(this, 1.0f);
	}

	/**
	 * The items after recentCount slots for the recent apps, and a section at each new first
	 * letter; sectionStarts hold item indexes.
	 */
	final void setItems(ArrayList items, ArrayList recentApps, int recentCount) {
		this.items = items;
		this.recentApps = recentApps;
		this.recentCount = recentCount;
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<Integer> starts = new ArrayList<Integer>();
		for (int i = 0; i < items.size(); i++) {
			String letter = AppsCustomizePagedView.letterOf((ItemInfo) items.get(i));
			// A section starts wherever the letter differs from the previous item's, so letters A,
			// A, B, A give labels {A, B, A} and starts {0, 2, 3}.
			if (labels.isEmpty() || !labels.get(labels.size() - 1).equals(letter)) {
				labels.add(letter);
				starts.add(i);
			}
		}
		sectionLabels = labels.toArray(new String[0]);
		sectionStarts = starts.toArray(new Integer[0]);
		selectedSection = -1;
		notifyDataSetChanged();
	}

	/** The list position of an item. */
	final int getPositionOfItem(Object item) {
		// indexOf gives -1 for an absent item, so the result is then recentCount - 1.
		return items.indexOf(item) + recentCount;
	}

	final int getIndexOfItem(Object item) {
		return items.indexOf(item);
	}

	/** The item whose first-letter section the ruler last selected. */
	final ItemInfo getSelectedItem() {
		return selectedItem;
	}

	@Override
	public final int getCount() {
		// For example, 40 items with recentCount 4 give 44 rows, and positions 0 to 3 are the
		// recent slots.
		return items.size() + recentCount;
	}

	@Override
	public final Object getItem(int index) {
		// Recent slots past the end of recentApps return null; with recentCount 4 and two recent
		// apps, positions 2 and 3 give null.
		if (index < recentCount) {
			if (index < recentApps.size())
				return recentApps.get(index);
			else
				return null;
		} else {
			return items.get(index - recentCount);
		}
	}

	@Override
	public final long getItemId(int position) {
		Object item = getItem(position);
		return (item instanceof ItemInfo) ? ((ItemInfo) item).id : -1;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final int getItemViewType(int position) {
		Object item = getItem(position);
		// Type 0 is an application, 1 a folder, and 2 everything else, including recent
		// ResolveInfo rows and null slots.
		int type = 2;
		if (item instanceof ItemInfo) {
			ItemInfo info = (ItemInfo) item;
			type = (info.itemType == ItemInfo.ITEM_TYPE_APPLICATION) ? 0
					: (info.itemType == ItemInfo.ITEM_TYPE_FOLDER) ? 1 : type;
		}
		return type;
	}

	@Override
	public final int getViewTypeCount() {
		return 3;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup container) {
		boolean changed = false;
		Object item = null;
		int type = 1;
		View v = new View(launcher);
		if (index < recentCount) {
			// A recycled recent row is made visible again, because an empty slot after position 0
			// hides its icon further down.
			if (convertView != null && convertView instanceof LinearLayout) {
				v = convertView;
				item = ((PagedViewIcon) ((LinearLayout) v).getChildAt(0));
				((View) item).setVisibility(View.VISIBLE);
			} else {
				v = (LinearLayout) launcher.getLayoutInflater().inflate(
						R.layout.recent_item, this.parent, false);
				// A new icon's height is the drawer scale setting times iconSizePx; for instance,
				// scale 1.2 with 48 px gives 57 after the int cast.
				item = ((LinearLayout) v).getChildAt(0);
				((PagedViewIcon) item)
						.setHeight((int) (LauncherSettings.SettingsPrefs.getDrawerIconScale(launcher) * sizeConfig.iconSizePx));
			}
			ResolveInfo recentApp;
			if (index < recentApps.size()) {
				recentApp = (ResolveInfo) recentApps.get(index);
			} else {
				recentApp = null;
			}
			// The ResolveInfo is stored as the view's tag, and onClick below reads it back to
			// launch the app; long clicks go to onLongClick.
			if (recentApp != null) {
				PackageManager packageManager = launcher.getPackageManager();
				CharSequence label = recentApp.loadLabel(packageManager);
				Drawable icon = recentApp.loadIcon(packageManager);
				IconUtils.resizeIconDrawable(launcher, icon, 2);
				((PagedViewIcon) item).setText(label);
				((PagedViewIcon) item).setCompoundDrawables(null, icon, null,
						null);
				((PagedViewIcon) item).setTag(recentApp);
				((PagedViewIcon) item).setOnClickListener(this);
				((PagedViewIcon) item).setOnLongClickListener(this);
			} else {
				Drawable icon = launcher.getResources().getDrawable(
						R.drawable.file_default_icon);
				IconUtils.resizeIconDrawable(launcher, icon, 2);
				((PagedViewIcon) item).setCompoundDrawables(null, icon, null,
						null);
				((PagedViewIcon) item).setText("Recent app");
				((PagedViewIcon) item).setOnClickListener(new EmptyRecentClickListener(
						AppsListAdapter.this));
				// Only the first empty slot stays visible as a clickable placeholder; later empty
				// slots are hidden and made not clickable.
				if (index != 0) {
					((PagedViewIcon) item).setClickable(false);
					((PagedViewIcon) item).setVisibility(View.INVISIBLE);
				}
			}
			type = 0;
		} else {
			ItemInfo info = (ItemInfo) getItem(index);
			if (info.itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
				// Only an existing PagedViewIcon is reused; any other recycled view is replaced by
				// a fresh inflation, which also sets changed so that layout params get applied.
				if (convertView != null && convertView instanceof PagedViewIcon) {
					v = convertView;
					item = v;
				} else {
					v = (PagedViewIcon) launcher.getLayoutInflater().inflate(
							R.layout.apps_grid_item_layout, parent, false);
					item = v;
					changed = true;
				}
				((View) item).setOnClickListener(pagedView);
				// Long clicks are not wired while the paged view's tab tag is NEWWIDGETS; the
				// scale is then reset to 1 so a recycled icon keeps no scale left over from
				// section highlighting.
				if (!TextUtils.equals(pagedView.tabTag,
						"NEWWIDGETS")) {
					((View) item).setOnLongClickListener(pagedView);
				}
				((View) item).setOnTouchListener(pagedView);
				((View) item).setOnKeyListener(pagedView);
				((PagedViewIcon) item).setScaleY(1);
				((PagedViewIcon) item).setScaleX(1);
				((PagedViewIcon) item).applyFromAppInfo((AppInfo) info, pagedView);
				type = 0;
			} else if (info.itemType == ItemInfo.ITEM_TYPE_FOLDER) {
				FolderInfo folderInfo = (FolderInfo) info;
				// Folders are never recycled: each call builds a new FolderIcon and sets changed
				// so that it receives layout params.
				v = FolderIcon.createIcon(launcher, parent,
						folderInfo);
				((FolderIcon) v).releaseStatics();
				((FolderIcon) v).setLabelVisible(true);
				if (!TextUtils.equals(pagedView.tabTag,
						"NEWWIDGETS")) {
					v.setOnLongClickListener(pagedView);
				}
				v.setScaleY(1);
				v.setScaleX(1);
				v.setOnTouchListener(pagedView);
				v.setOnKeyListener(pagedView);
				((FolderIcon) v).setTextColor(LauncherSettings.SettingsPrefs.getDrawerTextColor(launcher));
				changed = true;
			} else {
				type = 2;
			}
		}
		// Recycled views keep the layout params they already had; only newly built views get
		// WRAP_CONTENT params tagged with their view type, where folders keep the initial type 1.
		if (changed) {
			boolean single = selectionMode;
			v.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT, type));
		}
		return v;
	}

	/**
	 * sectionStarts holds ascending start positions. For example, with {0,5,9}, position 7 gives
	 * 1, position 9 gives 2, and position 10 gives 2 while it is an item, else -1.
	 */
	private int findSectionIndex(int position) {
		if (sectionStarts == null || sectionStarts.length <= 0)
			return -1;
		for (int i = 0; i < sectionStarts.length - 1; i++) {
			if (position >= sectionStarts[i] && position < sectionStarts[i + 1]) {
				return i;
			}
		}
		if (position >= sectionStarts[sectionStarts.length - 1] && position < items.size()) {
			return sectionStarts.length - 1;
		}
		return -1;
	}

	@Override
	public final String getSectionTitle(int position) {
		int sectionIndex = findSectionIndex(position);
		if (sectionIndex < 0 || sectionIndex >= sectionLabels.length) {
			return null;
		}
		return sectionLabels[sectionIndex];
	}

	public final Object[] getSections() {
		return sectionLabels;
	}

	public final int getPositionForSection(int section) {
		// An out-of-range section gives position 1; otherwise the result is the section's start
		// plus recentCount, so with recentCount 4 a start of 5 maps to list position 9.
		int pos = 1;
		if (section < 0 || section >= sectionStarts.length)
			return pos;
		String s = "getPositionForSection = indexs " + sectionStarts[section];
		return sectionStarts[section].intValue() + recentCount;
	}

	public final int getSectionForPosition(int position) {
		position -= recentCount;
		if (position < 0 || position >= items.size())
			return -1;
		// A position between two starts is not found, and binarySearch then returns -(insertion
		// point) - 1; with starts {0, 5, 9}, item position 7 gives -3, and -(-3) - 2 gives section
		// 1.
		int index = Arrays.binarySearch(sectionStarts, Integer.valueOf(position));
		return index < 0 ? (-index) - 2 : index;
	}

	public final void showSelectionView(int position) {
		int section = findSectionIndex(position);
		String m = "showSelctionView" + section;
		// The shrink is pushed back on every call, so it fires 800 ms after the latest call, even
		// when the section is out of range or unchanged.
		parent.removeCallbacks(shrinkRunnable);
		parent.postDelayed(shrinkRunnable, 800L);
		if (section < 0 || section >= this.sectionStarts.length)
			return;
		if (selectedSection == section)
			return;
		if (selectedSection >= 0) {
			ItemInfo lastItem = (ItemInfo) this.items
					.get(this.sectionStarts[this.selectedSection].intValue());
			String str = "变小" + lastItem.title;
			ScaleBackRunnable shrinkLastRunnable = new ScaleBackRunnable(AppsListAdapter.this, lastItem);
			if (parent != null) {
				parent.postDelayed(shrinkLastRunnable, 200L);
			}
		}
		selectedSection = section;
		selectedItem = (ItemInfo) this.items.get(this.sectionStarts[section].intValue());
		String nowStr = "变大" + selectedItem.title;
		// Any pending enlarge is cancelled and posted again, so a quick run of calls enlarges only
		// once, 100 ms after the last change.
		parent.removeCallbacks(enlargeRunnable);
		parent.postDelayed(enlargeRunnable, 100L);
	}

	@Override
	public final void onClick(View view) {
		// The tag is the ResolveInfo set in getView; its package name is logged under type before
		// that component is launched.
		ResolveInfo info = (ResolveInfo) view.getTag();
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", info.activityInfo.packageName);
		AnalyticsAgent.onEventWithParams(view.getContext(), "drawer_recent_app_click_app_para", map);
		if (info != null)
			AppUtils.launchApp(launcher, info.activityInfo.packageName, info.activityInfo.name);
	}

	@Override
	public final boolean onLongClick(View view) {
		AnalyticsAgent.onEvent(view.getContext(), "drawer_recent_app_long_click");
		return false;
	}

	/** The ruler marks the section title of the list's first row; none over the recent row. */
	@Override
	public final void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
		launcher.appsCustomizeTabHost.getRuler().setSection(getSectionTitle(first - recentCount));
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
