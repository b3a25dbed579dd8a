/*
 * Work is split across AsyncTask's threads: onPreExecute shows a toast on the main thread,
 * doInBackground downloads the file to dir and unpacks it into a folder of the same name under
 * themeBasePath, and onPostExecute sends the installed-theme broadcast on success and a toast with
 * the outcome. Only the application context is stored, so the task holds no activity while it
 * runs.
 */
package com.cydarel.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cydarel.launcher.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.theme.store.ThemeInstalledView;
import com.cydarel.launcher.theme.store.download.ThemeStoreHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a theme file into the folder given, named as the address's last segment, and unpacks
 * its pictures into the theme's folder under themeBasePath, from which the applied theme is drawn.
 * The store's installed list then shows it.
 */
public class ThemeDownloadTask extends AsyncTask<Void, Void, Boolean> {
    private final String url;
    private final String dir;
    private final Context context;

    public ThemeDownloadTask(String url, String dir, Context context) {
        this.url = url;
        this.dir = dir;
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(context, R.string.theme_downloading, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            return false;
        }
        File file = new File(dir, name);
        ThemeStoreHelper.downloadFile(context, url, file.getPath());
        // The only test of the download is whether the file exists afterwards.
        if (!file.exists()) {
            return false;
        }
        try {
            // For example "blue.zip" unpacks into themeBasePath/blue.zip/. On an IOException the
            // downloaded file is deleted, so the next attempt downloads it again.
            unpack(file, new File(SettingsPrefs.themeBasePath, name));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    private static void unpack(File zip, File folder) throws IOException {
        // The trailing separator makes the prefix test exact. With folder /t/a, inside is "/t/a/",
        // so a resolved path such as "/t/ab/x" does not match.
        String inside = folder.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(folder, entry.getName());
                // Directory entries are skipped because mkdirs creates each file's parents. An
                // entry whose canonical path falls outside the folder, such as "../x", is skipped
                // and never written.
                if (entry.isDirectory() || !out.getCanonicalPath().startsWith(inside)) {
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream stream = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[4096];
                    // ZipInputStream's read stops at the end of the current entry, so this loop
                    // copies one entry only. Each output stream is closed in its own finally
                    // block.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        stream.write(buffer, 0, n);
                    }
                } finally {
                    stream.close();
                }
            }
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            context.sendBroadcast(new Intent(ThemeInstalledView.installedThemeAction));
        }
        Toast.makeText(context, done ? R.string.theme_download_done : R.string.theme_download_failed,
                Toast.LENGTH_SHORT).show();
    }
}
