/*
 * Downloads the online wallpaper to a local file on a background thread, then decodes it scaled to
 * the screen and shows it in the view given by setImageView. loadImage returns the file path, or
 * the string "Error", and onPostExecute branches on that string. setImageView must be called
 * before execute, because onPostExecute uses that view and its WallpaperItem tag. On success it
 * fills in the item's path and loaded flag, which CropClickListener checks before cropping.
 */
package com.cydarel.launcher.theme.store;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.launcher.theme.store.config.ScreenInfo;
import com.cydarel.launcher.theme.store.download.ThemeStoreHelper;
import com.cydarel.launcher.util.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class ImageLoadTask extends AsyncTask {
    final WallpaperViewPagerActivity activity;
    private ImageView imageView;

    protected final Object doInBackground(Object... params) {
        return loadImage((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        String path = (String)result;
        // This is the sentinel that loadImage returns on any failure.
        if(path.equals("Error")) {
            activity.showLoadFailed();
        } else {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            // A bounds-only decode reads the image size without allocating pixels.
            options.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int sampleSize;
            // The sample size is the larger whole-number ratio of image to screen. For example, a
            // 2160x3840 image on a 1080x1920 screen gives max(2, 2) = 2. A 1500x1000 image on that
            // screen gives max(1, 0) = 1.
            if(width <= ScreenInfo.widthPixels && height <= ScreenInfo.heightPixels)
                sampleSize = 1;
            else
                sampleSize = Math.max(width / ScreenInfo.widthPixels, height / ScreenInfo.heightPixels);
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
            // If the file does not decode, the loading state stays on screen.
            if(bitmap != null) {
                imageView.setImageBitmap(bitmap);
                WallpaperItem item = (WallpaperItem)imageView.getTag();
                item.path = path;
                item.loaded = true;
                if(activity.wallpaper.title != null)
                    ((TextView)activity.findViewById(2131559073)).setText(activity.wallpaper.title);
                activity.showLoading(false);
            }
        }
    }
    
    private ImageLoadTask(WallpaperViewPagerActivity activity) {
    	super();
        this.activity = activity;
    }
    
    ImageLoadTask(WallpaperViewPagerActivity activity, byte byte0) {
        this(activity);
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Copies the stream in 1 KB chunks to path[0]. Any exception, including a null stream, returns
     * "Error" and leaves no file.
     */
    private String loadImage(String... path) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		HttpURLConnection connection = null;
		File file = new File(path[0]);
		// An existing file counts as a finished download and is reused without any network
		// request.
		if (file.exists()) {
			return path[0];
		}
		try {
			Pair pair = ThemeStoreHelper.openStream(activity, Uri.parse(activity.wallpaper.url));
			inputStream = (InputStream) pair.first;
			connection = (HttpURLConnection) pair.second;
			if(inputStream != null) {
			file = new File(path[0]);
			file.getParentFile().mkdirs();
			outputStream = new FileOutputStream(file);
			int size = 1024;
			byte data[] = new byte[size];
			int count;
			// read returns -1 at the end of the stream; the loop also stops on a read of 0 bytes.
			while ((count = inputStream.read(data)) > 0) {
				outputStream.write(data, 0, count);
			}
			outputStream.flush();
			
			return path[0];
			} else {
				throw new Exception();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A partly written file would count as downloaded next time.
			file.delete();
			return "Error";
		} finally {
			// The streams and the connection are released on both the success path and the error
			// path.
			CloseUtils.closeQuietly(inputStream);
			CloseUtils.closeQuietly(outputStream);
			if (connection != null){
				connection.disconnect();
			}
		}
	}
}
