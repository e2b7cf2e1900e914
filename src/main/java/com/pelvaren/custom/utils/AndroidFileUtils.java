/*
 * Builds names and paths inside the app's storage: getRoot picks the base directory, getDir
 * creates a folder under it, and getFilePath joins a name to that folder, optionally removing an
 * old file. The name helpers supply unique file names, which the image saver uses.
 */
package com.pelvaren.custom.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Paths under the app's own storage (external files when present, internal otherwise).
 */
public class AndroidFileUtils {

    /**
     * Set by init; the path methods take their own Context and do not read it.
     */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String randomFileName() {
        // A UUID without its hyphens: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * yyyyMMddHHmmssSSS plus a random suffix, with a .jpg extension.
     */
    public static String createFileName() {
        // Gives 17 timestamp digits, an underscore and the first 6 characters of a random name, so
        // two files made in the same millisecond still differ.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + "_" + randomFileName().substring(0, 6) + ".jpg";
    }

    /**
     * The last segment of a path or URL, without a query.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        // The query is cut off before the slash search, so a slash inside it does not count:
        // /a/b.jpg?x=1/2 gives b.jpg.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // With no slash, lastIndexOf gives -1 and the whole string is kept; a path ending in /
        // gives an empty name.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static File getRoot(Context context) {
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        return external != null ? external : context.getFilesDir();
    }

    /**
     * The directory dir under the app's storage, created when missing.
     */
    public static String getDir(Context context, String dir) {
        File file = new File(getRoot(context), dir);
        if (!file.exists()) {
            // mkdirs also creates missing parents, so dir may be a nested path such as a/b.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * The path of name in dir; with deleteOld an existing file there is removed first.
     */
    public static String getFilePath(Context context, String dir, String name, boolean deleteOld) {
        File file = new File(getDir(context, dir), name);
        if (deleteOld && file.exists()) {
            // Removing the old file first gives the caller a fresh path to write to.
            file.delete();
        }
        return file.getAbsolutePath();
    }
}
