package com.cydarel.loscreenshot.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The screenshot files: captures and saved copies are PNGs named by their time. The editor's
 * session keeps the copy it saved (saveDirPath) and the file it shared.
 */
public final class ScreenShotFiles {
    /** The last capture written. */
    public static String lastCapture;
    /** The copy saved in this editing session, or null. */
    public static String saveDirPath;
    private static String shareFile;

    public ScreenShotFiles() {
    }

    private static File newFile(String dir) {
        return new File(dir, "Screenshot_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png");
    }

    private static boolean write(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w("ScreenShotFiles", "Cannot write " + file, e);
            return false;
        }
    }

    /** Writes a capture into dir; its path becomes lastCapture. */
    public static boolean saveBitmap(Bitmap bitmap, String dir) {
        File file = newFile(dir);
        if (!write(bitmap, file)) {
            return false;
        }
        lastCapture = file.getPath();
        return true;
    }

    /** A new editing session: nothing saved yet, and the save folder exists. */
    public static void prepare() {
        saveDirPath = null;
        new File(StoragePaths.getSaveDir()).mkdirs();
    }

    public static boolean isSaved(String dir) {
        return saveDirPath != null && saveDirPath.startsWith(dir) && new File(saveDirPath).exists();
    }

    /** Saves the edited shot into dir; saving again in the session replaces the same copy. */
    public static boolean save(Bitmap bitmap, String dir) {
        File file = isSaved(dir) ? new File(saveDirPath) : newFile(dir);
        if (!write(bitmap, file)) {
            return false;
        }
        saveDirPath = file.getPath();
        return true;
    }

    /** Deletes the copy saved in this session. */
    public static void delete(String dir) {
        if (isSaved(dir)) {
            new File(saveDirPath).delete();
        }
        saveDirPath = null;
    }

    /** Asks the media scanner to list the saved copy. */
    public static void notifyGallery(Context context, String dir) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveDirPath))));
    }

    /** Writes the shot for another app to read; its path. */
    public static String saveForShare(Bitmap bitmap) {
        File file = new File(StoragePaths.getPath(), "share.png");
        write(bitmap, file);
        shareFile = file.getPath();
        return shareFile;
    }

    public static void clearShareFile() {
        if (shareFile != null) {
            new File(shareFile).delete();
            shareFile = null;
        }
    }
}
