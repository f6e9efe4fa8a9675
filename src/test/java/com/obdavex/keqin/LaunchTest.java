package com.obdavex.keqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.obdavex.keqin.bean.CallstateBean;
import com.obdavex.keqin.view.activity.ImageViewPgerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The app as the manifest declares it: the launcher, and every screen with its real layout bound.
 */
public class LaunchTest extends AppTest {

    /** Starts the launcher activity the manifest names and reports the screen it reached. */
    @Test
    public void launcherReachesLoginWithPrivacyDialog() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        System.out.println("Reached " + screen.getClass().getSimpleName() + ", dialog: "
                + ((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals("LoginActivity", screen.getClass().getSimpleName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** ButterKnife's required bindings throw on a missing or mistyped view, so setup proves them. */
    @Test
    public void everyAppScreenStartsWithItsLayoutBound() throws Exception {
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        int started = 0;
        for (ActivityInfo info : activities) {
            if (!info.name.startsWith(app.getPackageName())) {
                continue;
            }
            Intent intent = new Intent().putExtra(ImageViewPgerActivity.DATALIST,
                    new ArrayList<CallstateBean.DataBean.ImgsBean>());
            Activity activity = open(Class.forName(info.name).asSubclass(Activity.class), intent);
            assertTrue(info.name, activity.findViewById(android.R.id.content) != null);
            started++;
        }
        assertEquals(12, started);
    }
}
