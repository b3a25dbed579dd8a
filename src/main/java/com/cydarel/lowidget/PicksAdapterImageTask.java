/*
 * Downloads one list-row icon off the UI thread with AppPicksConfigService.downloadIcon and shows
 * it in the ImageView that was set before execute.
 */
package com.cydarel.lowidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.demo.adUtils.AppPicksConfigService;

public final class PicksAdapterImageTask extends AsyncTask {
    private ImageView imageView;
    final PicksAdapter adapter;

    protected final Object doInBackground(Object... params) {
        String[] args = (String[]) params;
        // The arguments are, in order, the icon URL, the package name and a flag that is true only
        // for the exact string "true".
        return AppPicksConfigService.downloadIcon(args[0], args[1], TextUtils.equals(args[2], "true"));
    }

    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (this.imageView != null) {
            // A null result is passed on as is, which clears the image.
            this.imageView.setImageBitmap(bitmap);
        }
    }

    public PicksAdapterImageTask(PicksAdapter picksAdapter) {
        this.adapter = picksAdapter;
    }

    /**
     * Must be called before execute; otherwise the downloaded bitmap is discarded.
     */
    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
