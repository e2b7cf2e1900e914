/*
 * Stand-in for XUpdate's FileUtils (com.xuexiang.xupdate.utils), a library no registry serves.
 */
package com.xuexiang.xupdate.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** The file at filePath, or null for a blank path. */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
