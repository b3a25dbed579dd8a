/*
 * Loads an offer's image off the main thread, then on the main thread shows it in a recycling
 * image view and makes that view open the offer when tapped. The view is held weakly, so if it is
 * gone by the time the load ends, nothing is shown. When the load yields no bitmap, a fallback
 * bitmap for the offer is used instead.
 */
package com.cydarel.lowidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.example.demo.model.AdOffer;
import com.cydarel.launcher.widget.BitmapDrawableWrapper;
import com.cydarel.launcher.widget.RecyclingImageView;

import java.lang.ref.WeakReference;

final class ImageLoadTask extends AsyncTask<Object, Integer, Bitmap> {

    final RecommendView recommendView;
    AdOffer offer = null;
    /**
     * Weak, so a pending task does not keep the view alive.
     */
    private final WeakReference viewRef;

    @Override
    protected Bitmap doInBackground(Object... params) {
        Bitmap bitmap = null;
        if (offer != null) {
            bitmap = RecommendView.loadOfferBitmap(offer);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        RecyclingImageView view = (RecyclingImageView) viewRef.get();
        if (view != null) {
            Bitmap bitmap = result;

            // The click opens the offer's page: any offer gets it, a null offer none.
            if (offer != null) {
                view.setOnClickListener(new OfferClickListener(this));
            }

            if (bitmap == null && offer != null) {
                bitmap = RecommendView.loadFallbackBitmap(recommendView, offer);
            }

            view.setImageDrawable(new BitmapDrawableWrapper(recommendView.getResources(), bitmap));
        }
    }

    public ImageLoadTask(RecommendView recommendView, RecyclingImageView view, AdOffer offer) {
        this.recommendView = recommendView;
        this.offer = offer;
        this.viewRef = new WeakReference(view);
    }
}
