/*
 * Exercises the login screen's first-launch flow, the checks it makes before and after asking the
 * server, the agreement pages, password change, logout and the network's failure paths. The
 * helpers click a view and then wait for a toast, read the next started intent, or open a web page
 * screen. Started-activity intents are consumed from one app-wide queue, so tests clear it before
 * any step whose start they check.
 */
package com.obdavex.keqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.obdavex.keqin.utils.SPUtils;
import com.obdavex.keqin.utils.UserManager;
import com.obdavex.keqin.view.activity.ChangePasswordActivity;
import com.obdavex.keqin.view.activity.LoginActivity;
import com.obdavex.keqin.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Log in, privacy consent, agreement pages, change password, log out, and the network's error paths.
 */
public class LoginTest extends AppTest {
    /**
     * Requested together in this order once consent is given.
     */
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** 不同意 closes; 同意 stores the flag and asks for permissions; later launches skip it; a stored user goes to the map;
     * storage denied is asked again while the rationale shows, and once denied for good the app goes on. */
    @Test
    public void firstLaunch() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The privacy dialog is showing on first start. The negative button finishes the screen
        // and leaves the stored consent flag false.
        dialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(login.isFinishing());
        assertFalse(SPUtils.getBoolean(app, "address", "yinsidialog", false));
        login = start(LoginActivity.class);
        // Agreeing stores the flag and requests both permissions in a single request.
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(SPUtils.getBoolean(app, "address", "yinsidialog", false));
        assertEquals(Arrays.asList(COARSE, STORAGE),
                Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions));
        // Cleared so the null check below sees only what the next login screen starts.
        shadowOf(app).clearNextStartedActivities();
        loginScreen();
        // The consent flag is set, so no dialog shows and the screen stays put.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        login(PHONE, PASSWORD);
        shadowOf(app).clearNextStartedActivities();
        // With a user stored, the login screen goes straight to MainActivity.
        loginScreen();
        next(MainActivity.class);
        shadowOf(app).denyPermissions(STORAGE);
        login = start(LoginActivity.class);
        // The first pass shows the rationale and the second does not, modelling a permanent
        // denial.
        for (boolean rationale : new boolean[]{true, false}) {
            shadowOf(app).clearNextStartedActivities();
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
            Object asked = shadowOf(login).getLastRequestedPermission();
            // Delivers a denial for the last request through the result path Activity uses for
            // permission answers, under its "@android:requestPermissions:" key.
            shadowOf(login).internalCallDispatchActivityResult("@android:requestPermissions:", shadowOf(login)
                    .getLastRequestedPermission().requestCode, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{STORAGE})
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
            // A new request object means the screen asked again, which is expected only while the
            // rationale shows.
            assertEquals(rationale, asked != shadowOf(login).getLastRequestedPermission());
        }
        // After the permanent denial the app still goes on to MainActivity.
        next(MainActivity.class);
    }

    /** Checks in order (empty, phone format, agreement), the server's refusal, then the user stored and in the drawer. */
    @Test
    public void logIn() throws Exception {
        LoginActivity login = loginScreen();
        assertEquals("请输入手机号或密码！", toast(login, R.id.login_login));
        // Counting toasts instead of reading the latest text tells silence apart from a repeated
        // message.
        int shown = ShadowToast.shownToastCount();
        type(login, "02787654321", PASSWORD);
        login.findViewById(R.id.login_login).performClick();
        idle();
        // A number that fails the format check is refused without any toast.
        assertEquals(shown, ShadowToast.shownToastCount());
        type(login, PHONE, "wrong");
        // A valid phone with a wrong password still stops at the agreement check, so that check
        // runs before the server is asked.
        assertEquals("请阅读并同意《用户服务协议》和《隐私政策》", toast(login, R.id.login_login));
        login.findViewById(R.id.check_iv_ll).performClick();
        // With the agreement ticked, the server's refusal comes back as a toast and no user is
        // stored.
        assertEquals("手机号或密码错误", toast(login, R.id.login_login));
        assertFalse(UserManager.isLoggedIn());
        type(login, PHONE, PASSWORD);
        login.findViewById(R.id.login_login).performClick();
        // Login finishes after the server replies, so the stored user is waited for.
        waitLoggedIn(true);
        next(MainActivity.class);
        MainActivity main = start(MainActivity.class);
        // The drawer shows the stored user's nickname and phone.
        assertEquals("张三", text(main, R.id.left_nickname));
        assertEquals(PHONE, text(main, R.id.left_phone));
    }

    /** Both agreement links, on login and in the drawer, open the page with its title and URL. */
    @Test
    public void agreementPages() {
        LoginActivity login = loginScreen();
        // The login screen and the drawer use the same view ids but load differently hosted pages.
        page(login, R.id.registphone_xieyi, "用户服务协议", "https://app.example/terms/xieyi.html");
        page(login, R.id.registphone_yinsi, "隐私政策", "https://app.example/terms/ysxieyi.html");
        MainActivity main = start(MainActivity.class);
        page(main, R.id.registphone_xieyi, "用户服务协议", "https://site.example/docs/xieyi.html");
        page(main, R.id.registphone_yinsi, "隐私政策", "https://site.example/docs/ysxieyi.html");
    }

    /** Empty-field toasts in order, wrong old password refused, success logs out; then only the new password logs in. */
    @Test
    public void changePassword() throws Exception {
        login(PHONE, PASSWORD);
        Activity change = open(ChangePasswordActivity.class, click(start(MainActivity.class), R.id.left_change));
        // The old password is checked for emptiness before the new one.
        assertEquals("请输入原密码", toast(change, R.id.changepassword_change));
        set(change, R.id.changepassword_old, "wrong");
        assertEquals("请输入新密码", toast(change, R.id.changepassword_change));
        set(change, R.id.changepassword_new, "abcdef");
        // Both fields are filled, so the wrong old password is refused by the server.
        assertEquals("原密码错误", toast(change, R.id.changepassword_change));
        set(change, R.id.changepassword_old, PASSWORD);
        assertEquals("修改成功!", toast(change, R.id.changepassword_change));
        // A successful change logs the user out and starts the login screen.
        assertFalse(UserManager.isLoggedIn());
        next(LoginActivity.class);
        LoginActivity login = loginScreen();
        type(login, PHONE, PASSWORD);
        login.findViewById(R.id.check_iv_ll).performClick();
        // The old password is now refused.
        assertEquals("手机号或密码错误", toast(login, R.id.login_login));
        type(login, PHONE, "abcdef");
        login.findViewById(R.id.login_login).performClick();
        waitLoggedIn(true);
    }

    /** The drawer's log out clears the user and opens the login screen. */
    @Test
    public void logOut() throws Exception {
        login(PHONE, PASSWORD);
        assertEquals(LoginActivity.class.getName(),
                click(start(MainActivity.class), R.id.left_logout).getComponent().getClassName());
        assertFalse(UserManager.isLoggedIn());
    }

    /** A token the server no longer knows clears the user and opens the login screen. */
    @Test
    public void staleToken() throws Exception {
        login(PHONE, PASSWORD);
        // Restarting the server leaves it without the stored token, so the next request carries a
        // stale token.
        server.stop();
        server.start();
        Activity change = start(ChangePasswordActivity.class);
        set(change, R.id.changepassword_old, PASSWORD);
        set(change, R.id.changepassword_new, "abcdef");
        // Cleared so next() sees the login screen started by the failed request.
        shadowOf(app).clearNextStartedActivities();
        change.findViewById(R.id.changepassword_change).performClick();
        // Clearing the user follows the server's reply, so it is waited for.
        waitLoggedIn(false);
        next(LoginActivity.class);
    }

    /** With the server stopped, logging in toasts 网络连接失败 and stays on the login screen. */
    @Test
    public void stoppedServer() throws Exception {
        server.stop();
        server = null;
        LoginActivity login = loginScreen();
        type(login, PHONE, PASSWORD);
        login.findViewById(R.id.check_iv_ll).performClick();
        // The login request fails to connect, shows this toast, and stores nothing.
        assertEquals("网络连接失败", toast(login, R.id.login_login));
        assertFalse(UserManager.isLoggedIn());
        // Nothing was started, so the screen stays on login.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Idles after clicking so the button's work, such as finishing, saving the flag or requesting
     * permissions, runs before the asserts.
     */
    private static void dialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Clicks and waits for the next toast. */
    private static String toast(Activity a, int id) throws Exception {
        // The count is taken before the click, so a toast with the same text as the last one still
        // counts as new.
        final int shown = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > shown;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and returns the activity intent that click started. */
    private Intent click(Activity a, int id) {
        // Clearing first makes the returned intent come from this click only, or null if it
        // started nothing.
        shadowOf(app).clearNextStartedActivities();
        a.findViewById(id).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Consumes one intent from the app's queue, so each call checks the next start in order.
     */
    private void next(Class<?> type) {
        assertEquals(type.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void page(Activity from, int id, String title, String url) {
        // The click's intent is started here so the page's title and loaded URL can be read.
        WebViewActivity page = open(WebViewActivity.class, click(from, id));
        assertEquals(title, text(page, R.id.titlebar_title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
