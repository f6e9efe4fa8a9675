package com.obdavex.keqin.utils.logs;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pretty-prints JSON to its log adapter (AndroidLogAdapter) at DEBUG.
 */
public class Logger {
    private static LogAdapter logAdapter = new AndroidLogAdapter();

    /**
     * Objects and arrays are indented by 2; text that is not JSON is logged as it is.
     */
    public static void json(String json) {
        String message = json;
        try {
            message = json.trim().startsWith("[") ? new JSONArray(json).toString(2) : new JSONObject(json).toString(2);
        } catch (JSONException e) {
            // not JSON: logged unchanged
        }
        logAdapter.log(Log.DEBUG, null, message);
    }
}
