package com.cydarel.launcher.theme.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.cydarel.launcher.R;
import com.cydarel.launcher.theme.store.config.ScreenInfo;
import com.cydarel.launcher.util.BitmapUtils;

/**
 * Crops the picture of the intent's file to the wallpaper's size, one screen or two screens wide
 * to scroll with the desktop, and sets it as the wallpaper.
 */
public class WallpaperCropperActivity extends Activity {
    WallpaperCropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_cropper_activity);
        cropView = (WallpaperCropView) findViewById(R.id.wallpaper_crop_view);
        Bitmap picture = getIntent().getData() == null ? null : BitmapUtils.loadBitmap(getIntent().getData().getPath());
        if (picture == null) {
            finish();
            return;
        }
        cropView.setImageBitmap(picture);
        ScreenInfo.loadDisplayMetrics(this);
        RadioGroup sizes = (RadioGroup) findViewById(R.id.wallpaper_size);
        sizes.setOnCheckedChangeListener(new WallpaperSizeChangeListener(this));
        sizes.check(R.id.wallpaper_size_scroll);
        findViewById(R.id.wallpaper_set).setOnClickListener(new WallpaperCropperClickListener(this));
    }

    /** The wallpaper is set: back to the viewer, which closes. */
    void onWallpaperSet(boolean done) {
        findViewById(R.id.loading).setVisibility(android.view.View.GONE);
        if (done) {
            setResult(RESULT_OK);
            finish();
        } else {
            android.widget.Toast.makeText(this, R.string.wallpaper_set_failed, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
