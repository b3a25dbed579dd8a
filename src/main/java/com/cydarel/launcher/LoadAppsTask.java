/*
 * Loads data for the group app-selection screen off the UI thread and writes it to the activity's
 * fields: the group's selected apps from HiddenAppsStore, copies of the model's full app list, the
 * prepared selection and a label-sorted apps list. Sorting works on the clone, not on the model's
 * list. On completion, the sorted list is pushed to the adapter only if both the adapter and
 * listView already exist.
 */
package com.cydarel.launcher;

import android.os.AsyncTask;

import com.cydarel.launcher.store.HiddenAppsStore;

import java.util.ArrayList;
import java.util.Collections;

final class LoadAppsTask extends AsyncTask<Object, Object, Object> {
	final AppsDrawerGroupSelectAppsActivity activity;
	
	

	LoadAppsTask(AppsDrawerGroupSelectAppsActivity appsActivity) {
		activity = appsActivity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		activity.appsStore = HiddenAppsStore.getInstance(activity);
		activity.selectedApps = activity.appsStore.getGroupApps(activity.groupId);
		activity.apps = (ArrayList) activity.model.allAppsList.data.clone();
		activity.prepareSelection();
		activity.setAllApps((ArrayList) activity.model.allAppsList.data.clone());
		Collections.sort(activity.apps, new AppLabelComparator(activity.getPackageManager()));
		return null;
	}

	@Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        if (activity.adapter != null && activity.listView != null) {
        	activity.adapter.updateApps(activity.apps);
        	activity.adapter.notifyDataSetChanged();
        }
	}

}
