/*
 * Creates, writes and reads small files by directory and name, and makes the directory first
 * before creating or writing. Each failure is caught inside. Creating and writing only print the
 * stack trace, and reading returns an empty string, so callers cannot tell a failed write or a
 * missing file from an empty one.
 */
package com.example.util;

import android.os.Environment;

import com.cydarel.launcher.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Small text files in the app's folder on the shared storage. */
public final class FileUtils {
    private FileUtils() {
    }

    public static File getBaseDir() {
        return new File(Environment.getExternalStorageDirectory(), "cydarel");
    }

    /** Creates the file, and its folder, when missing. */
    public static void createFile(File dir, String name) {
        try {
            dir.mkdirs();
            // An existing file is left as it is, because createNewFile only makes a file that is
            // not there.
            new File(dir, name).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeFile(String content, File dir, String name) {
        OutputStream out = null;
        try {
            dir.mkdirs();
            // The stream truncates the file, so the new content replaces the old content instead
            // of being added to it.
            out = new FileOutputStream(new File(dir, name));
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** The file's text, or "" when it cannot be read. */
    public static String readFile(File dir, String name) {
        InputStream in = null;
        try {
            File file = new File(dir, name);
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // Reads chunks until the buffer is full or the stream ends. For example, a 10-byte
            // file may arrive as 6 bytes and then 4. Only the bytes actually read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
