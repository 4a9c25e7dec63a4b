/*
 * Measures and deletes cache contents by walking folders recursively. The folders passed in are
 * emptied, but the folders themselves are kept. Size is summed over all nested files and formatted
 * in steps of 1024.
 */
package com.alveren.youqu.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存清理
 */
public class DataCleanManagerUtil {

    /**
     * 清除缓存: the internal and external cache folders.
     */
    public static void cleanApplicationData(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, and
        // deleteFilesByDirectory returns early for null.
        deleteFilesByDirectory(context.getExternalCacheDir());
    }

    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * Clears the app's own preferences (SharePreferenceUtil), the login included.
     */
    public static void cleanSharedPreference(Context context) {
        context.getSharedPreferences(SharePreferenceUtil.NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getCacheSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for a non-folder or unreadable path, which counts as 0 bytes.
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * e.g. 0 gives "0.0KB", 1536 gives "1.5KB", 3145728 gives "3.0MB".
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are deleted first because File.delete fails on a non-empty folder. A
                // failed delete is not reported.
                deleteFilesByDirectory(f);
            }
            f.delete();
        }
    }
}
