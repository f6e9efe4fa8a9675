package com.obdavex.keqin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.obdavex.keqin.utils.SPUtils;
import com.obdavex.keqin.utils.UserManager;
import com.obdavex.keqin.view.activity.LoginActivity;
import com.obdavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.BindException;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against a fresh stand-in server on the port of base_url.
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
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Logs in through the login screen, as a returning user who agreed to the privacy dialog. */
    protected void login(String phone, String password) throws Exception {
        SPUtils.saveBoolean(app, "address", "yinsidialog", true);
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.check_iv_ll).performClick();
        login.findViewById(R.id.login_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.isLoggedIn();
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.setupActivity(type);
    }

    protected static <T extends Activity> ActivityController<T> controller(Class<T> type) {
        return Robolectric.buildActivity(type);
    }
}
