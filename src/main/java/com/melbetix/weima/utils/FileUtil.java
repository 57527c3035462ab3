/*
 * File helpers: make sure a folder exists, delete a path with everything under it depth first, and
 * prepare a fresh file under the app's files folder.
 */
package com.melbetix.weima.utils;

import android.content.Context;

import java.io.File;

/**
 * Folder creation, recursive delete, and files in the app's external files folder.
 */
public class FileUtil {

    public static boolean mkdirsRecursive(File dir) {
        // An existing path counts as success even when it is a plain file.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean deleteFileOrDir(String path) {
        return deleteFileOrDir(new File(path));
    }

    private static boolean deleteFileOrDir(File file) {
        // listFiles gives null for a plain file, so recursion stops there; children go first
        // because a directory must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDir(child);
            }
        }
        // Only the top delete's result is returned; failures of children are not reported
        // separately.
        return file.delete();
    }

    /**
     * A file of that name in the app's external files folder (internal files folder when there is
     * no external storage). An older file of the same name is deleted first.
     */
    public static File createRecordFile(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        mkdirsRecursive(dir);
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }
}
