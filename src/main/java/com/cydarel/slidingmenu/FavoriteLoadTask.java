package com.cydarel.slidingmenu;

import android.os.AsyncTask;

import com.cydarel.launcher.util.AppUtils;

import java.util.ArrayList;

/**
 * Reads the saved favourites again when the panel starts; when they changed since the list was
 * built (appsKey), the page shows the new list.
 */
final class FavoriteLoadTask extends AsyncTask<Void, Void, ArrayList> {
    final FavoriteAppContainerView owner;

    FavoriteLoadTask(FavoriteAppContainerView owner) {
        this.owner = owner;
    }

    @Override
    protected final ArrayList doInBackground(Void... params) {
        owner.readSavedApps();
        String saved = owner.savedApps;
        if (saved == null ? owner.appsKey == null : saved.equals(owner.appsKey)) {
            return null;
        }
        return AppUtils.getFavoriteApps(owner.context, saved);
    }

    @Override
    protected final void onPostExecute(ArrayList apps) {
        if (apps == null) {
            return;
        }
        owner.appsKey = owner.savedApps;
        owner.setCompactHeight(apps.size() > 4);
        owner.appAdapter.setApps(apps);
        owner.pagerAdapter.notifyDataSetChanged();
    }
}
