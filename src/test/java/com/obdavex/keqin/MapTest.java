package com.obdavex.keqin;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/**
 * The map screen on a 1080x1920 phone, from a fix among the seeded customers.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MapTest extends AppTest {
    /** The customers within 5 km of the fix, nearest first; "*" marks the visited (draggable). */
    private static final String NEAR = "0-同济大药房*,1-康宁诊所,2-百姓大药房*,3-健民药店,4-仁和医药,"
            + "5-江岸社区卫生服务中心*,6-益丰大药房,7-老百姓药房,8-九州通药店*,";

    /** The fix centres the camera and loads markers; location recentres after a pan; refresh reloads. */
    @Test
    public void fixLoadsNearbyCustomersLocationRecentresRefreshReloads() throws Exception {
        MainActivity a = map();
        assertCentre(a, LAT, LON);
        assertEquals(NEAR, titles(a));
        touch(a.mapView, 500, 900, 800, 1300);
        assertFalse(a.mapView.getMap().getCameraPosition().target.latitude == LAT);
        a.locationButton.performClick();
        assertCentre(a, LAT, LON);
        tab(a, a.yiLinear, a.topYi, true);
        a.shuaXinButton.performClick();
        assertEquals(0, markers(a).size());
        loaded(a);
        assertEquals(NEAR, titles(a));
        tab(a, null, a.topAll, null);
    }

    /** The filter rule: each tab shows the on-screen markers of its visit state (its icon too), an enlarged one first shrunk. */
    @Test
    public void tabsShowMarkersByVisitState() throws Exception {
        MainActivity a = map();
        tab(a, a.weiLinear, a.topWei, false);
        tab(a, a.yiLinear, a.topYi, true);
        tab(a, a.allLinear, a.topAll, null);
        tap(a, "同济大药房");
        tab(a, a.weiLinear, a.topWei, false);
        assertEquals(View.GONE, a.computerInfoRootView.getVisibility());
        assertFalse(big(marker(a, "同济大药房")));
    }

    /** A tapped marker grows and fills the panel; a tap on empty map or a pan closes it. */
    @Test
    public void tappedMarkerGrowsAndFillsPanel() throws Exception {
        MainActivity a = map();
        tap(a, "同济大药房");
        assertEquals(R.mipmap.icon_yibaifang_big, icon(marker(a, "同济大药房")));
        assertEquals("同济大药房 3 2026-06-30 武汉市江汉区解放大道688号 刘芳 409m", panel(a));
        touch(a.mapView, 5, 5);
        assertEquals(View.GONE, a.computerInfoRootView.getVisibility());
        assertFalse(big(marker(a, "同济大药房")));
        tap(a, "同济大药房");
        touch(a.mapView, 500, 900, 800, 1300);
        assertEquals(View.GONE, a.computerInfoRootView.getVisibility());
        assertFalse(big(marker(a, "同济大药房")));
    }

    /** Rule: the number before "-" in a marker's title picks the customer the panel shows. */
    @Test
    public void titleIndexLinksMarkerToPanel() throws Exception {
        MainActivity a = map();
        for (String t : titles(a).split(",")) {
            String name = t.split("[-*]")[1];
            tap(a, name);
            tap(a, name);
            assertTrue(big(marker(a, name)));
            assertTrue(panel(a).startsWith(name + " "));
        }
        assertEquals(9, markers(a).size());
        tap(a, "仁和医药");
        assertEquals("-", a.baifangTime.getText().toString());
    }

    /** Calling: the call row dials the contact, or toasts when there is no phone. */
    @Test
    public void callRowDialsOrToasts() throws Exception {
        MainActivity a = map();
        tap(a, "同济大药房");
        a.callLinear.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900001001", dial.getAction() + " " + dial.getDataString());
        tap(a, "康宁诊所");
        a.callLinear.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("你还未维护客户电话，在填写拜访内容时可进行维护～", ShadowToast.getTextOfLatestToast());
    }

    /** Navigating: navigate opens the store with a toast, or AMap's navigation once installed. */
    @Test
    public void navigateRowOpensStoreOrAmap() throws Exception {
        MainActivity a = map();
        tap(a, "同济大药房");
        a.daohangLinear.performClick();
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(a).getNextStartedActivity().getDataString());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(a.getPackageManager()).installPackage(amap);
        a.daohangLinear.performClick();
        assertEquals("androidamap://navi?&lat=30.5832&lon=114.3021&dev=0&style=1,2,3",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** Without location the screen asks for it; only a permanent denial opens the settings dialog. */
    @Test
    public void locationAskedPermanentDenialOpensSettings() throws Exception {
        MainActivity a = start(MainActivity.class);
        assertEquals(ACCESS_COARSE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a).clearNextStartedActivities();
        for (boolean rationale : new boolean[]{true, false}) {
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, rationale);
            a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                    new String[]{ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        }
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        open(AppSettingsDialogHolderActivity.class, settings);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Back with the drawer closed finishes the map and starts the home screen, as written. */
    @Test
    public void backFinishesAndGoesHome() throws Exception {
        grant(ACCESS_COARSE_LOCATION);
        MainActivity a = start(MainActivity.class);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** Logs in, opens the map with location granted and gives the fix; waits for the markers. */
    private MainActivity map() throws Exception {
        MainActivity a = main(LAT, LON);
        loaded(a);
        return a;
    }

    private static void loaded(final MainActivity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return markers(a).size() == 9;
            }
        });
    }

    private static String titles(MainActivity a) {
        StringBuilder s = new StringBuilder();
        for (Marker m : markers(a)) {
            s.append(m.getTitle()).append(m.isDraggable() ? "*," : ",");
        }
        return s.toString();
    }

    private static Marker marker(MainActivity a, String name) {
        for (Marker m : markers(a)) {
            if (m.getTitle().endsWith("-" + name)) {
                return m;
            }
        }
        throw new AssertionError(name);
    }

    private static String panel(MainActivity a) {
        String s = "";
        for (TextView t : new TextView[]{a.computerName, a.baifangNumber, a.baifangTime, a.address, a.linkman, a.dis}) {
            s += " " + t.getText();
        }
        assertEquals(View.VISIBLE, a.computerInfoRootView.getVisibility());
        return s.substring(1);
    }

    private static void assertCentre(MainActivity a, double lat, double lon) {
        assertEquals(lat + "," + lon, at(a.mapView.getMap().getCameraPosition().target));
    }

    /** Clicks a tab (null: none) and checks the on-screen markers shown (visited: null = all) and tab colours. */
    private static void tab(MainActivity a, View tab, TextView text, Boolean visited) {
        if (tab != null) {
            tab.performClick();
        }
        for (Marker m : markers(a)) {
            assertEquals(visited == null || visited == m.isDraggable(), m.isVisible());
            assertEquals(m.isDraggable() ? R.mipmap.icon_yibaifang_short : R.mipmap.icon_nobaifang_short, icon(m));
        }
        for (TextView t : new TextView[]{a.topAll, a.topWei, a.topYi}) {
            assertEquals(t == text ? 0xFFFF8018 : 0xFF333333, t.getCurrentTextColor());
        }
    }

    /** The picture the marker's icon shows. */
    private static int icon(Marker m) {
        View v = m.getIcon().getView().findViewById(big(m) ? R.id.markerview_big_image : R.id.markerview_image);
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Taps the marker at its point on the map view. */
    private static void tap(MainActivity a, String name) {
        MapView v = a.mapView;
        CameraPosition c = v.getMap().getCameraPosition();
        LatLng p = marker(a, name).getPosition();
        double world = 256 * Math.pow(2, c.zoom);
        touch(v, (float) (v.getWidth() / 2.0 + (p.longitude - c.target.longitude) / 360 * world),
                (float) (v.getHeight() / 2.0 + (y(c.target.latitude) - y(p.latitude)) * world));
    }

    /** Web Mercator y of a latitude, as a fraction of the world's height from the equator. */
    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
