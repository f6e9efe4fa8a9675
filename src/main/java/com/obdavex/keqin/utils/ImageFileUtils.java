package com.obdavex.keqin.utils;

import android.content.Context;

/**
 * Name of the file the next picture is written to; TakePictureManager reads it back.
 */
public class ImageFileUtils {
    private static String fileName;

    public static void setFileName(Context context, String name) {
        fileName = name;
    }

    public static String getFileName() {
        return fileName;
    }
}
