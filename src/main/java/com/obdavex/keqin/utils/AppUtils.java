/*
 * Small static helpers: a short toast through the application object, a phone number format check,
 * a test for whether one package is installed, and reading a whole file into base64 text.
 */
package com.obdavex.keqin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.widget.Toast;

import com.obdavex.keqin.App;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AppUtils {
    public static void toast(String msg) {
        // Using App.getInstance() means no caller needs a context. It does require App.onCreate to
        // have run, and it must be called from a thread with a Looper, such as the main thread.
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String phone) {
        // matches tests the whole string. For example, "12345678901" passes, while
        // "+8612345678901" and "1234567890" (ten digits) fail. A null phone throws
        // NullPointerException.
        return phone.matches("^1\\d{10}$");
    }

    /**
     * Whether the AMap app (com.autonavi.minimap) is installed.
     */
    public static boolean isAvilible(Context context) {
        try {
            // Flags 0 asks for no extra details; only whether the package exists matters, and its
            // absence shows up solely as the exception below.
            context.getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The file's bytes as base64 on one line (NO_WRAP).
     */
    public static String fileToBase64(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from the file's length at this moment. readFully throws EOFException
        // if the file holds fewer bytes by the time it is read. Base64 output is about four thirds
        // of the input, so 3 bytes become 4 characters.
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            // Closing in finally releases the file even when readFully throws.
            in.close();
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
