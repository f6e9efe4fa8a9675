/*
 * Shows the consent dialog. Acceptance is recorded as a boolean in SharedPreferences through
 * SPUtils, under the file "address" and key "yinsidialog". SPUtils.getBoolean with the same file
 * and key returns that flag. Refusal records nothing and ends the activity, so nothing goes on
 * until the user agrees.
 */
package com.obdavex.keqin.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The privacy consent dialog shown on first launch.
 */
public class DialogUtils {
    /**
     * Not cancelable. 同意 stores "yinsidialog"=true in "address" and calls onPermission;
     * 不同意 closes the activity.
     */
    public void showYinSiDialog(final Activity activity, final OnPermissionListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("用户服务协议和隐私政策")
                .setMessage("请您务必仔细阅读《用户服务协议》和《隐私政策》，同意后开始使用本应用。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before onPermission runs, so it is stored even if the
                        // listener leaves the screen. apply updates the in-memory value at once,
                        // so a read right after already sees true.
                        SPUtils.saveBoolean(activity, "address", "yinsidialog", true);
                        listener.onPermission();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is stored on refusal, so a later check of the flag still finds
                        // it unset.
                        activity.finish();
                    }
                })
                .show();
    }

    public interface OnPermissionListener {
        void onPermission();
    }
}
