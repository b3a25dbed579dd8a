/*
 * Opens in one of two modes chosen by its intent. Online mode takes a single wallpaper's address,
 * title and thumbnail path; downloaded mode takes a list of file paths and a start index. The
 * static starters build those intents, and onCreate reads them back into fields before creating
 * the pager adapter. showLoading and showLoadFailed switch between the loading and failure views.
 */
package com.cydarel.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydarel.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper viewer: one served wallpaper, downloaded in full while its thumbnail shows, or
 * the downloaded wallpapers as pages. Crop opens the cropper on the page's picture, which sets
 * the wallpaper.
 */
public class WallpaperViewPagerActivity extends Activity {
    /**
     * Extra keys shared by the starters and onCreate; renaming one side alone breaks the hand-off.
     */
    private static final String EXTRA_URL = "extra_wallpaper_url";
    private static final String EXTRA_TITLE = "extra_wallpaper_title";
    private static final String EXTRA_THUMB = "extra_wallpaper_thumb";
    private static final String EXTRA_PATHS = "extra_wallpaper_paths";
    private static final String EXTRA_INDEX = "extra_wallpaper_index";

    ViewPager viewPager;
    boolean onlineMode;
    List<String> wallpaperPaths;
    OnlineWallpaper wallpaper;

    static void showOnline(Context context, OnlineWallpaper wallpaper) {
        // Only the saved thumbnail path travels, not the thumbnail address.
        context.startActivity(new Intent(context, WallpaperViewPagerActivity.class).putExtra(EXTRA_URL, wallpaper.url)
                .putExtra(EXTRA_TITLE, wallpaper.title).putExtra(EXTRA_THUMB, wallpaper.thumbnailPath));
    }

    static void showDownloaded(Context context, ArrayList<String> paths, int index) {
        context.startActivity(new Intent(context, WallpaperViewPagerActivity.class)
                .putStringArrayListExtra(EXTRA_PATHS, paths).putExtra(EXTRA_INDEX, index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_view_pager_activity);
        Intent intent = getIntent();
        // The address extra alone decides the mode; downloaded intents never carry it.
        onlineMode = intent.hasExtra(EXTRA_URL);
        if (onlineMode) {
            wallpaper = new OnlineWallpaper();
            wallpaper.url = intent.getStringExtra(EXTRA_URL);
            wallpaper.title = intent.getStringExtra(EXTRA_TITLE);
            wallpaper.thumbnailPath = intent.getStringExtra(EXTRA_THUMB);
        } else {
            wallpaperPaths = intent.getStringArrayListExtra(EXTRA_PATHS);
        }
        viewPager = (ViewPager) findViewById(R.id.wallpaper_pager);
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(this);
        // The loading view shows only in online mode, where the full picture is still to be
        // fetched.
        showLoading(onlineMode);
        viewPager.setAdapter(adapter);
        // Online intents carry no index, so the pager starts at 0.
        viewPager.setCurrentItem(intent.getIntExtra(EXTRA_INDEX, 0));
        findViewById(R.id.wallpaper_crop).setOnClickListener(new CropClickListener(this));
        findViewById(R.id.wallpaper_close).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.wallpaper_reload).setOnClickListener(new NotifyDataChangedClickListener(this, adapter));
    }

    /** The cropper set the wallpaper: the viewer is done. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cropper returns RESULT_OK once it has set the wallpaper; a cancel or a failed set
        // leaves the viewer open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    void showLoading(boolean loading) {
        findViewById(R.id.loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        // Hiding the failure view here means a retry starts with only the loading view visible.
        findViewById(R.id.wallpaper_failed).setVisibility(View.GONE);
    }

    /** The picture could not be had: reload tries again. */
    void showLoadFailed() {
        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.wallpaper_failed).setVisibility(View.VISIBLE);
    }
}
