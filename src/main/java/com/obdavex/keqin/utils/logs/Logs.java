/*
 * Static logging helpers that write plain messages to the Android log under the tag "jia", or hand
 * JSON to Logger.json. Each one acts only while isLog is true.
 */
package com.obdavex.keqin.utils.logs;

import android.util.Log;

/**
 * 基础日志操作
 */

public class Logs {
    private static boolean isLog;
    public static void logI(String content) {
        if(isLog){
            Log.i("jia", content);
        }
    }
    public static void logJson(String content) {
        if(isLog){
            Logger.json(content);
        }
    }
    public static void logE(String content) {
        if(isLog){
            Log.e("jia", content);
        }
    }
}
