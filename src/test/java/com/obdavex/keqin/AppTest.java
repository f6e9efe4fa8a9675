package com.obdavex.keqin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.obdavex.keqin.utils.SPUtils;
import com.obdavex.keqin.utils.UserManager;
import com.obdavex.keqin.view.activity.CallDetailsActivity;
import com.obdavex.keqin.view.activity.LoginActivity;
import com.obdavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against a fresh stand-in server on the port of base_url; the shared helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";
    /** A point in Wuhan with seeded customers around it. */
    protected static final double LAT = 30.58, LON = 114.30;

    protected Application app;
    protected StubServer server;

    /** A fresh server for each test; one already listening there (README's command) is used as it is. */
    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer(Uri.parse(app.getString(R.string.base_url)).getPort());
        try {
            server.start();
        } catch (BindException e) {
            server = null;
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Idles the main looper until the condition holds: the server's answers come from OkHttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants the app these permissions. */
    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** The login screen of a returning user who agreed to the privacy dialog, its permissions granted. */
    protected LoginActivity loginScreen() {
        SPUtils.saveBoolean(app, "address", "yinsidialog", true);
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(LoginActivity.class);
    }

    /** Logs in through the login screen, as a returning user who agreed to the privacy dialog. */
    protected void login(String phone, String password) throws Exception {
        LoginActivity login = loginScreen();
        type(login, phone, password);
        login.findViewById(R.id.check_iv_ll).performClick();
        login.findViewById(R.id.login_login).performClick();
        waitLoggedIn(true);
    }

    /** Types the phone and password into the login screen. */
    protected static void type(Activity login, String phone, String password) {
        set(login, R.id.login_username, phone);
        set(login, R.id.login_password, password);
    }

    /** Waits until the user is logged in (true) or out (false). */
    protected static void waitLoggedIn(final boolean in) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.isLoggedIn() == in;
            }
        });
    }

    /** A location fix from the device, as Android's LocationManager gives it. */
    protected void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** Logged in, the map screen (no started screens queued) with the customers around the fix loaded. */
    protected MainActivity main(double lat, double lon) throws Exception {
        login(PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clearNextStartedActivities();
        fix(lat, lon);
        markersShown(main);
        return main;
    }

    /** Starts the activity, set up. */
    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.setupActivity(type);
    }

    /** Starts the activity with this intent, set up. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view (or the activity's view of that id) and starts the screen it asks for, laid out. */
    protected static Activity from(Activity a, Object click) throws Exception {
        (click instanceof View ? (View) click : a.findViewById((Integer) click)).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        Activity next = open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        layout(next);
        return next instanceof CallDetailsActivity ? details(next) : next;
    }

    /** Waits for the visit details to show, then lays them out. */
    protected static Activity details(final Activity d) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(d, R.id.calldetails_time).length() > 0;
            }
        });
        layout(d);
        return d;
    }

    /** Lays the screen out on a 1080x1920 window so lists have their rows. */
    protected static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(1080 | View.MeasureSpec.EXACTLY, 1920 | View.MeasureSpec.EXACTLY);
        d.layout(0, 0, 1080, 1920);
    }

    /** The text of the activity's view of that id. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's EditText of that id. */
    protected static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The visit details' state line: its label and value. */
    protected static String state(Activity d) {
        return text(d, R.id.calldetails_state_type) + text(d, R.id.calldetails_state);
    }

    /** The feed list of fragment n on the screen, once the server's answer has filled it. */
    protected static RecyclerView list(final Activity a, final int n) throws Exception {
        final View[] v = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(a);
                v[0] = ((AppCompatActivity) a).getSupportFragmentManager().getFragments().get(n).getView();
                return ((RecyclerView) v[0].findViewById(R.id.state_recycleview)).getChildCount() > 0;
            }
        });
        return v[0].findViewById(R.id.state_recycleview);
    }

    /** Idles, lays the screen out and joins the names shown in the list's rows, "*" before a highlighted one. */
    protected static String names(Activity a, int list, int name) {
        idle();
        layout(a);
        RecyclerView rows = a.findViewById(list);
        String s = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(name);
            s += (t.getCurrentTextColor() == Color.parseColor("#FF8018") ? "*" : "") + t.getText();
        }
        return s;
    }

    /** Lays the screen out, clicks the list's row and idles. */
    protected static void click(Activity a, int list, int row) {
        layout(a);
        ((RecyclerView) a.findViewById(list)).getChildAt(row).performClick();
        idle();
    }

    /** Waits for a toast with this text, then forgets the toasts. */
    protected static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }

    /** The map of the activity's MapView of that id. */
    protected static AMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    /** The markers on the map screen's map. */
    protected static List<Marker> markers(MainActivity a) {
        return a.mapView.getMap().getMapScreenMarkers();
    }

    /** Waits until the map screen shows markers. */
    protected static void markersShown(final MainActivity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !markers(a).isEmpty();
            }
        });
    }

    /** Whether the marker shows the enlarged icon. */
    protected static boolean big(Marker m) {
        return m.getIcon().getView().findViewById(R.id.markerview_big_image) != null;
    }

    /** The point as "lat,lon". */
    protected static String at(LatLng p) {
        return p.latitude + "," + p.longitude;
    }

    /** A finger on the view: down at the first point, moving through the rest, up at the last. */
    protected static void touch(View v, float... xy) {
        int n = xy.length;
        for (int i = 0; i <= n; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[Math.min(i, n - 2)], xy[Math.min(i, n - 2) + 1], 0));
        }
    }
}
