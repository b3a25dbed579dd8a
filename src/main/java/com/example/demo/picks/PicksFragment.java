/*
 * Shows a three-column grid of app offers that grows page by page as the user scrolls, or, in ad
 * mode, a list of ad offers. In normal mode the first lazy load reads every pick into localItems,
 * and addItems and appendPage copy them into items, which is the list the adapter shows. In ad
 * mode native ads and other offers are gathered into extraItems, and the update broadcast or
 * appendPage moves them into items. EventBus events and PicksHandler messages bring the work to
 * the main thread: message 1 ends the loading view, 4 appends the next page and 5 reports the end.
 * allLoaded and loadingMore decide whether a further page is requested.
 */
package com.example.demo.picks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.demo.LayoutIds;
import com.example.demo.ViewIds;
import com.example.demo.Utils.AdPicksLoadedEvent;
import com.example.demo.Utils.FacebookAdManager;
import com.example.demo.Utils.FacebookGameAdManager;
import com.example.demo.Utils.PicksDataManager;
import com.example.demo.Utils.PicksLoadedEvent;
import com.example.demo.Utils.PicksRefreshEvent;
import com.example.demo.Utils.PicksUpdateEvent;
import com.example.demo.Utils.Tracker;
import com.example.demo.adapter.MixedListAdapter;
import com.example.demo.adapter.SectionedAdapter;
import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.adUtils.BatMobiAdService;
import com.example.demo.model.AdOffer;
import com.example.demo.view.LoadingStateView;
import com.cydarel.ad.DeviceInfo;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeAd;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment representing a list of items.
 */
public class PicksFragment extends LazyLoadFragment {

    private String argument;
    private boolean created;
    /**
     * Set after the first lazy load, so the data is read only once per fragment.
     */
    boolean loaded;
    private View rootView;

    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    MixedListAdapter adapter;
    LoadingStateView stateView;
    /**
     * True once every offer is in items; loadMore then only reports the end instead of appending.
     */
    boolean allLoaded = false;
    /**
     * Set while a page load is pending, so the scroll listener does not request another page
     * meanwhile.
     */
    boolean loadingMore = false;
    Context context;
    String deviceId;
    private PicksDataManager dataManager;
    private BroadcastReceiver updateReceiver;
    private boolean initialLoad = true;
    /**
     * Updated on every scroll by PicksScrollListener and compared with the adapter's item count to
     * detect the end of the list.
     */
    int lastVisiblePosition;
    boolean adMode = false;
    /**
     * 1 selects FacebookAdManager and the config picks, and any other tag selects
     * FacebookGameAdManager; events that carry a different tag are ignored.
     */
    int activityTag;
    /**
     * Every pick read in normal mode; items holds the part shown so far, and later pages are read
     * from here by index.
     */
    List localItems = new ArrayList();
    List items = new ArrayList();
    /**
     * Ad mode's source of offers, drained into items by the update receiver and by appendPage.
     */
    ArrayList extraItems = new ArrayList();
    NativeAdsManager adsManager;
    private Thread loadThread;
    /**
     * Number of rows added by one load-more step.
     */
    int pageSize = 12;

    private Handler handler = new PicksHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept so the receiver registered here can still be
        // unregistered in onDestroy after the activity is gone.
        context = getActivity().getApplicationContext();
        // The view is built only once; later calls reuse rootView, which onDestroyView detached
        // from its old parent.
        if (rootView == null) {
            if (getArguments() != null) {
                argument = getArguments().getString("argument");
                adMode = getArguments().getBoolean("ad");
                activityTag = getArguments().getInt("activity_tag");
            }
            EventBus.getDefault().register(this);
            // Inflate the layout for this fragment
            rootView = inflater.inflate(LayoutIds.fragment_picks, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
            created = true;

            // Runs before the adapter exists, so this first load only fills localItems or
            // extraItems; the grid shows the rows once message 1 arrives.
            lazyLoad();

            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new MixedListAdapter(getActivity(), (ArrayList) items);
            // Add the load-more footer once
            SectionedAdapter sectionedAdapter = adapter;
            // Mode 0 gets the footer, and its position is the last adapter row: for example 0
            // items, 0 headers and 1 footer give position 0.
            if (sectionedAdapter.mode == 0 && !sectionedAdapter.footers.contains("bb")) {
                sectionedAdapter.footers.add("bb");
                sectionedAdapter.notifyItemInserted(sectionedAdapter.items.size() + sectionedAdapter.headers.size() + sectionedAdapter.footers.size() - 1);
            }
            recyclerView.setAdapter(adapter);
            layoutManager.setSpanSizeLookup(new PicksSpanSizeLookup(this));
            recyclerView.addOnScrollListener(new PicksScrollListener(this));

            adapter.setItemListener(new OfferClickListener(this));
        }
        // Only ad mode listens for ad broadcasts, with one receiver for the fragment's life. Tag 1
        // listens on the Facebook ad action and any other tag on the game ad action, both prefixed
        // with the package name.
        if (adMode && updateReceiver == null) {
            updateReceiver = new AdUpdateReceiver(this);
            try {
                if (activityTag == 1) {
                    context.registerReceiver(updateReceiver, new IntentFilter(context.getPackageName() + ".UPDATE_FACEBOOK_AD.ACTION"));
                } else {
                    context.registerReceiver(updateReceiver, new IntentFilter(context.getPackageName() + ".UPDATE_FACEBOOK_GAME_AD.ACTION"));
                }
            } catch (Exception e) {

            }
        }
        deviceId = DeviceInfo.getAndroidId(context);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The kept rootView keeps its state when the view is made again, as the load shows once.
        if (stateView == null) {
            stateView = new LoadingStateView(getActivity(), rootView);
            stateView.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver was never registered, as outside ad mode,
            // so that failure is swallowed.
            context.unregisterReceiver(updateReceiver);
        } catch (Exception e) {

        }
        // The EventBus registration, made with the first view, lasts as long as the fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Builds the first page. Ad mode takes every offer at once and clears the source. Otherwise,
     * more than 12 picks copy only indices 0 to 11 and leave the source whole, since appendPage
     * reads later pages from it by index. With 12 or fewer, all are copied, the source is cleared
     * and allLoaded is set. An empty source leaves items unchanged.
     */
    void addItems(List localItems) {
        if (localItems.size() > 0) {
            if (adMode) {
                items.clear();
                items.addAll(localItems);
                localItems.clear();
                allLoaded = true;
            } else {
                items.clear();
                if (localItems.size() > 12) {
                    for (int i = 0; i < 12; i++) {
                        items.add(localItems.get(i));
                    }
                } else {
                    items.addAll(localItems);
                    localItems.clear();
                    allLoaded = true;
                }
            }
        }
    }

    @Subscribe
    public void onEvent(PicksLoadedEvent event) {
        // Picks for another tag, and every pick in ad mode, are ignored; message 1 then hides the
        // loading view on the main thread.
        if (event.getActivityTag() == activityTag && !adMode) {
            addItems(localItems);
            handler.sendEmptyMessage(1);
            initialLoad = false;
        }
    }

    @Subscribe
    public void onEvent(PicksRefreshEvent event) {
        if (event.getActivityTag() == activityTag && !adMode) {
            // The first page is rebuilt, and allLoaded is reset after addItems, so paging is
            // allowed again even when addItems had set it.
            items.clear();
            addItems(localItems);
            allLoaded = false;
            handler.sendEmptyMessage(2);
        }
    }

    @Subscribe
    public void onEvent(PicksUpdateEvent event) {
        if (event.getActivityTag() == activityTag) {
            handler.sendEmptyMessage(3);
        }
    }

    @Subscribe
    public void onEvent(AdPicksLoadedEvent event) {
        // Ad mode ends its loading view through the same message 1 that normal mode uses.
        if (event.getActivityTag() == activityTag && adMode) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Both replies wait 2000 ms so the loading stub stays visible; message 4 appends a page and
     * message 5 shows the end toast.
     */
    public final void loadMore() {
        loadingMore = true;
        if (allLoaded) {
            handler.sendEmptyMessageDelayed(5, 2000);
        } else {
            handler.sendEmptyMessageDelayed(4, 2000);
        }
    }

    /**
     * Appends the next page from the source, starting at index items.size(), and returns the
     * number of rows added. With 12 shown and 30 in the source, 18 remain, which is more than
     * pageSize, so indices 12 to 23 are added and 12 is returned. With 20 in the source, 8 remain,
     * so indices 12 to 19 are added, the source is cleared, allLoaded is set and 8 is returned.
     */
    int appendPage(List localItems) {
        int currentSize = items.size();
        if (localItems.size() - currentSize > pageSize) {
            int limit = currentSize + pageSize;
            for (int i = currentSize; i < limit; i++) {
                items.add(localItems.get(i));
            }
        } else {
            for (int i = currentSize; i < localItems.size(); i++) {
                items.add(localItems.get(i));
            }
            localItems.clear();
            allLoaded = true;
        }
        int newSize = items.size();
        return (newSize - currentSize);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching rootView lets onCreateView hand the same view to the next container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // The ad load thread is asked to stop when the view goes away.
        if (loadThread != null && loadThread.isAlive()) {
            try {
                loadThread.interrupt();
            } catch (Exception e) {

            }
        }
    }

    /**
     * The arguments go into a Bundle so they are restored with the fragment; onCreateView reads
     * them back under the same keys.
     */
    public static PicksFragment newInstance(String argument, boolean ad, int activityTag) {
        Bundle args = new Bundle();
        args.putString("argument", argument);
        args.putBoolean("ad", ad);
        args.putInt("activity_tag", activityTag);
        PicksFragment fragment = new PicksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills extraItems for ad mode. Tag 1 gets BatMobi ads with the false flag plus the picks
     * parsed from the config; a failed config fetch is swallowed and leaves nothing to parse.
     * Other tags get BatMobi ads with the true flag.
     */
    void loadExtraOffers() {
        if (activityTag == 1) {
            extraItems.addAll(BatMobiAdService.getAds(context, false));
            try {
                String config = null;
                try {
                    config = AppPicksConfigService.getConfig();
                } catch (Exception e) {
                }
                if (config != null) {
                    parsePicks(extraItems, new JSONObject(config));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            extraItems.addAll(BatMobiAdService.getAds(context, true));
        }
        // Drop offers for apps that are already installed
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // For each launchable activity, the first offer whose pkgName matches is removed, and the
        // break ends the scan right after remove, so the shifted indices are never read.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            if (packageName != null) {
                for (int i = 0; i < extraItems.size(); i++) {
                    if (packageName.equals(((AdOffer) extraItems.get(i)).pkgName)) {
                        extraItems.remove(i);
                        break;
                    }
                }
            }
        }
    }

    private static double[] RATINGS = {4.0, 4.5, 5.0};

    /**
     * Appends one AdOffer per entry of the picks array. A missing picks array throws
     * JSONException, while a missing field takes the optString or optInt default. is_icon_changed
     * equal to 1 sets iconChanged.
     */
    static void parsePicks(ArrayList into, JSONObject json) throws JSONException {
        JSONArray picks = json.getJSONArray("picks");
        for (int j = 0; j < picks.length(); j++) {
            JSONObject pick = picks.getJSONObject(j);
            AdOffer offer = new AdOffer();
            offer.pkgName = pick.optString("pkg_name");
            offer.title = pick.optString("title");
            offer.summary = pick.optString("summary");
            offer.pickInfo = AppPicksConfigService.getPickInfo(offer.pkgName);
            offer.imageUrl = pick.optString("icon");
            offer.defaultIconUrl = pick.optString("icon_default");
            offer.marketUrl = pick.optString("market_url");
            offer.iconChanged = pick.optInt("is_icon_changed") == 1;
            // Math.random() is below 1, so the index is 0 or 1 and the rating is 4.0 or 4.5.
            offer.setRating(RATINGS[(int) (Math.random() * 2)]);
            into.add(offer);
        }
    }


    @Override
    protected final void lazyLoad() {
        // Runs only after onCreateView has set created and while the inherited visible flag is
        // true, and loaded blocks every later call.
        if (created && visible && !loaded) {
            if (adMode) {
                if (activityTag == 1) {
                    adsManager = FacebookAdManager.getInstance(context).getAd();
                } else {
                    adsManager = FacebookGameAdManager.getInstance(context).getAd();
                }
                // Ads the manager already holds are added at once; the AdLoadTask thread is
                // started either way.
                if (adsManager != null) {
                    Tracker.getInstance();
                    addNativeAds(adsManager);

                }
                loadThread = new Thread(new AdLoadTask(this));
                loadThread.start();
            } else {
                Tracker.getInstance();
                dataManager = new PicksDataManager(context, activityTag);
                // Normal mode reads every pick here; addItems later copies the first page from
                // this list.
                localItems = dataManager.loadPicks(argument);
            }
            loaded = true;
        }
    }

    void addNativeAds(NativeAdsManager manager) {
        // Locks extraItems so that concurrent callers add their offers one at a time.
        synchronized (extraItems) {
            if (manager != null && manager.getUniqueNativeAdCount() > 0) {
                for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
                    NativeAd ad = manager.nextNativeAd();
                    AdOffer item = new AdOffer();
                    item.title = ad.getAdTitle();
                    item.imageUrl = ad.getAdIcon().getUrl();
                    item.nativeAd = ad;
                    // These offers get type 4 and keep the NativeAd itself alongside its title and
                    // icon.
                    item.type = 4;
                    item.setRating(RATINGS[(int) (Math.random() * 2)]);
                    // contains relies on AdOffer's equality to skip an offer that is already held.
                    if (!extraItems.contains(item)) {
                        extraItems.add(item);
                    }
                }
            }
        }
    }

    public static final String TAG = PicksFragment.class.getName();

}
