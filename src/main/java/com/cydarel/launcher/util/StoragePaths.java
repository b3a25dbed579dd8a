package com.cydarel.launcher.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its downloaded files: under the external storage's root.
 */
public final class StoragePaths {
    private StoragePaths() {
    }

    /** The external storage's root; the config services add their own folders to it. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
