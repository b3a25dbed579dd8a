package com.cydarel.launcher.theme.store.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import com.cydarel.launcher.util.CloseUtils;
import com.cydarel.launcher.util.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * The wallpaper store's files: the served wallpaper config, the thumbnails it names and the
 * wallpapers downloaded in full, all under the root's ".theme/wallpaper/".
 */
public final class ThemeStoreHelper {
    private ThemeStoreHelper() {
    }

    private static String getWallpaperDir() {
        return StoragePaths.getRootPath() + "/.theme/wallpaper/";
    }

    /** An open GET of the address: its body and its connection, to disconnect once read. */
    public static Pair<InputStream, HttpURLConnection> openStream(Context context, Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
        }
        return new Pair<InputStream, HttpURLConnection>(connection.getInputStream(), connection);
    }

    /** Where the wallpaper of that address is kept once downloaded: named by its last segment. */
    public static String getLocalPath(Uri uri) {
        return getWallpaperDir() + "full/" + uri.getLastPathSegment();
    }

    /** Where a thumbnail saved under that file name is. */
    public static String getThumbPath(String fileName) {
        return getWallpaperDir() + "thumb/" + fileName;
    }

    /** The downloaded wallpapers, newest first. */
    public static File[] listDownloaded() {
        File[] files = new File(getWallpaperDir() + "full/").listFiles();
        if (files == null) {
            return new File[0];
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    /** Downloads the address into the file; a failed download leaves no file behind. */
    public static void downloadFile(Context context, String url, String localPath) {
        File file = new File(localPath);
        File part = new File(localPath + ".part");
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;
        try {
            Pair<InputStream, HttpURLConnection> pair = openStream(context, Uri.parse(url));
            in = pair.first;
            connection = pair.second;
            part.getParentFile().mkdirs();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            part.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(in);
            CloseUtils.closeQuietly(out);
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static int getConfigVersion(String json) throws Exception {
        return new JSONObject(json).getInt("config_version");
    }

    public static void saveWallpaperConfig(Context context, String json) throws IOException {
        File file = new File(getWallpaperDir() + "wallpaper_config");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(json);
        } finally {
            writer.close();
        }
    }

    /** The saved wallpaper config, null when none was saved. */
    public static String readWallpaperConfig() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(getWallpaperDir() + "wallpaper_config"));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            CloseUtils.closeQuietly(reader);
        }
    }

    /** Saves the thumbnail as PNG under the file name; a null picture saves nothing. */
    public static void saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        if (bitmap == null) {
            return;
        }
        File file = new File(getThumbPath(fileName));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
