/*
 * Builds the favourite-apps section. It inflates its layout, reads the saved apps string from
 * settings, resolves it into a list through AppUtils.getFavoriteApps, and shows that list on a
 * ViewPager with one FavoriteAdapter page. The pager gets a taller height when there are more than
 * four apps. onStart starts a FavoriteLoadTask through loadFavorites, and onStop cancels the
 * latest one.
 */
package com.cydarel.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.launcher.font.FontManager;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;

import java.util.ArrayList;

public class FavoriteAppContainerView extends BaseContainer {
	
	private boolean compactTitle;
    /**
     * Raw list whose element type is set by AppUtils.getFavoriteApps.
     */
    ArrayList favoriteApps;
    String savedApps = "";
    
    String appsKey;

    FavoriteAdapter appAdapter;
    FavoritePagerAdapter pagerAdapter;

    private ViewPager viewPager;
    private ArrayList pages;
    Context context;

    /**
     * Null when the view is built from XML, in which case FavoriteAdapter gets a null handler.
     */
    private Handler handler;
    
    private FavoriteLoadTask loadTask;

	public FavoriteAppContainerView(Context context, Handler handler, boolean compactTitle) {

		super(context);
		
		this.handler = handler;
		this.compactTitle = compactTitle;
		// compactTitle and handler are assigned before initView, because initView reads both.
		initView(context);
	}

	public FavoriteAppContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	@Override
	public final void onStart() {

		super.onStart();
		
        loadFavorites();
    }
    
	/**
	 * Each call replaces loadTask without cancelling the previous task, so onStop cancels only the
	 * latest one.
	 */
	public final void loadFavorites() {
    	
        loadTask = new FavoriteLoadTask(this);
        loadTask.execute();
        
    }
	
	@Override
	public final void onStop() {
		
        super.onStop();

        FavoriteLoadTask task = this.loadTask;
        if (task != null) {
            task.cancel(true);
            loadTask = null;
        }
    }

    final void readSavedApps() {

        // May be null, in which case savedApps stays null and is passed on as is.
        savedApps = SettingsPrefs.getSavedApps(context);

        if (savedApps != null) {
            savedApps.isEmpty();
        }
    }
    
    private void initView(Context context) {
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.favorite_apps_container, this);

        TextView title = (TextView) findViewById(R.id.loo_tool_title);
        title.setText(R.string.cat_favorite_app);

        // Only the non-compact title gets the extra left padding from a dimension resource.
        if (!compactTitle && title != null) {
            //fix padding
            title.setPadding((int)context.getResources().getDimension(2131427605), 
            				 title.getPaddingTop(), 
            				 title.getPaddingRight(), 
            				 title.getPaddingBottom());
        }
        
        viewPager = (ViewPager) findViewById(R.id.loo_app_pager);

        Typeface tf = FontManager.getTypeface(this.context);
        if (tf != null) {
            int style = FontManager.getTypefaceStyle(this.context);

            title.setTypeface(tf, style);
        }
        
        if (pages == null) {
            pages = new ArrayList();
        }
        pages.clear();
        
        readSavedApps();

        appsKey = savedApps;

        favoriteApps = AppUtils.getFavoriteApps(this.context, savedApps);

        // A fresh list replaces the one cleared above, so the pager adapter holds just this single
        // page.
        pages = new ArrayList();
        // two rows when there are more than four apps
        setCompactHeight(favoriteApps.size() > 4);
        
        appAdapter = new FavoriteAdapter(this.context, favoriteApps, savedApps, handler);
        pages.add(appAdapter);
        
        pagerAdapter = new FavoritePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
	}
    
    /**
     * Picks the pager height from one of two dimension resources and reapplies the params so the
     * layout updates.
     */
    final void setCompactHeight(boolean twoRows) {
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        if (twoRows) {
            params.height = getResources().getDimensionPixelOffset(2131427562);
        } else {
            params.height = getResources().getDimensionPixelOffset(2131427559);
        }
        viewPager.setLayoutParams(params);
    }
}
