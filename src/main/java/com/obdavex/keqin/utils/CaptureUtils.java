/*
 * Shows a plain two-item list dialog and reports which item was tapped through the listener. What
 * happens next is left entirely to the caller. Dismissing the dialog without tapping an item calls
 * neither method.
 */
package com.obdavex.keqin.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks where a photo comes from: 拍照 (camera) or 相册 (album).
 */
public class CaptureUtils {
    public void showCaptureDialog(Activity activity, final OnCaptureListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index, and only 0 means the first item. Any
                        // other index goes to onPickTure, so adding a third item would also need a
                        // new branch here.
                        if (which == 0) {
                            listener.onCapture();
                        } else {
                            listener.onPickTure();
                        }
                    }
                })
                .show();
    }

    public interface OnCaptureListener {
        void onCapture();

        void onPickTure();
    }
}
