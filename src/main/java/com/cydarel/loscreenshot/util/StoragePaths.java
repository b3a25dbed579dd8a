package com.cydarel.loscreenshot.util;

import android.os.Environment;

/** Where the screenshot tool keeps its files on the external storage. */
public final class StoragePaths {
    private StoragePaths() {
    }

    /** The folder captures are written to before they are edited. */
    public static String getPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/.cydarel/screenshot";
    }

    /** The folder the editor saves screenshots to, which the gallery shows. */
    public static String getSaveDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + "/Screenshots";
    }

    public static boolean fileExists(String path) {
        return path != null && new java.io.File(path).exists();
    }

    public static void deleteFile(String path) {
        new java.io.File(path).delete();
    }
}
