/*
 * Drives RecordActivity under Robolectric: each test opens it with customer extras, adds photos
 * through the add tile's dialog and simulated camera, album and crop results, then commits and
 * checks the toast, the finishing state and what the feed or map shows. The helpers share the
 * static toast record, so each one that waits on a toast resets it first. grid and cell lay the
 * activity out before reading RecyclerView children.
 */
package com.obdavex.keqin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdavex.keqin.view.activity.CallStateActivity;
import com.obdavex.keqin.view.activity.RecordActivity;
import com.obdavex.keqin.view.adapter.CallstateImageAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Callable;

/** Recording a visit with photos from the camera or album apps through the crop app. */
public class RecordTest extends AppTest {

    /** 记录 on the panel, a camera and an album photo, one removed, commit; map reloaded, visit in the feed. */
    @Test
    public void recordVisitFromPanel() throws Exception {
        // These are the coordinates 康宁诊所's search result carries in SearchTest, and the centre tap
        // reads back that customer's panel.
        MainActivity main = main(30.5770, 114.2950);
        // tap returns name plus visit count, so the trailing 0 means no visit yet; after the
        // commit the same tap must read 1.
        assertEquals("康宁诊所0", tap(main));
        main.findViewById(R.id.main_info_computer_jilu).performClick();
        // The started intent is kept so the record screen's result can be delivered back against
        // it.
        Intent in = shadowOf(main).getNextStartedActivity();
        RecordActivity r = open(RecordActivity.class, in);
        assertEquals("康宁诊所药房是否意向客户:否是", text(r, R.id.record_name) + text(r, R.id.record_department) + mode(r));
        photo(r, true, "1");
        photo(r, false, "2");
        // photo() returns after the upload, but the cell images load asynchronously, so both
        // drawables are awaited before the cells are touched.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // each photo cell shows its photo (a Glide drawable), not the add tile's icon_add
                return ((ImageView) cell(r, 0, R.id.inflate_record_image)).getDrawable() instanceof GlideDrawable
                        && ((ImageView) cell(r, 1, R.id.inflate_record_image)).getDrawable() instanceof GlideDrawable;
            }
        });
        // Dropping cell 0 leaves one photo and the add tile, hence two children; the check at the
        // end expects the kept photo to be image 1.
        cell(r, 0, R.id.inflate_record_remove).performClick();
        assertEquals(2, grid(r).getChildCount());
        assertEquals("请输入本次拜访的主要内容!", send(r, ""));
        commit(r, "送样品");
        // Hands RecordActivity's result code to MainActivity as if returning from it; the visit
        // count then reads 1.
        shadowOf(main).receiveResult(in, shadowOf(r).getResultCode(), null);
        assertEquals("康宁诊所1", tap(main));
        // Opens the visit feed from the main screen, then the detail of its first row.
        Activity d = newest(from(main, R.id.main_baifang));
        assertEquals("康宁诊所送样品是否意向客户否", text(d, R.id.calldetails_computer) + text(d, R.id.calldetails_content) + state(d));
        RecyclerView photos = d.findViewById(R.id.calldetails_recycleview);
        // The first photo's URL is read over the network and compared byte for byte with image 1.
        assertArrayEquals(jpeg("1"), new URL(((CallstateImageAdapter) photos.getAdapter()).getData().get(0)
                .getImgUrl()).openStream().readAllBytes());
    }

    /** Each mode's labels and flags: 是 sends visitFlag 2; status "2" preselects 成交 and sends it untapped. */
    @Test
    public void modesSendTheirFlags() throws Exception {
        login(PHONE, PASSWORD);
        // Each row holds customer id, cosumisPotential, cosumstate, expected mode labels and
        // expected feed state: 1003 with potential 1 gets 是 ticked and shows 拜访状态:跟踪; 1005 with
        // status 2 is left untapped and shows 拜访状态:成交.
        for (String[] c : new String[][]{{"1003", "1", "1", "是否意向客户:否是", "拜访状态:跟踪"},
                {"1005", "0", "2", "拜访状态:跟踪成交", "拜访状态:成交"}}) {
            RecordActivity r = record(c[0], c[1], c[2]);
            assertEquals(c[3], mode(r));
            if ("1".equals(c[1])) {
                r.findViewById(R.id.record_check2).performClick();
            }
            photo(r, true, "1");
            commit(r, "回访");
            assertEquals(c[4], state(newest(start(CallStateActivity.class))));
        }
    }

    /** The tenth photo takes the add tile's place (last cell inert); a removal brings the tile back. */
    @Test
    public void tenPhotoCapAndAddTileReturns() throws Exception {
        login(PHONE, PASSWORD);
        RecordActivity r = record("1001", "0", "1");
        for (int i = 0; i < 10; i++) {
            photo(r, true, "1");
        }
        // A remove icon on cell 9 means it holds the tenth photo, so no add tile is left.
        assertEquals(View.VISIBLE, cell(r, 9, R.id.inflate_record_remove).getVisibility());
        Object last = ShadowDialog.getLatestDialog();
        // The latest dialog staying the one captured before shows this tap opened nothing.
        cell(r, 9, R.id.inflate_record_image).performClick();
        assertTrue(last == ShadowDialog.getLatestDialog());
        // Nine photos remain, and cell 9 losing its remove icon shows the add tile is back in the
        // last slot.
        cell(r, 0, R.id.inflate_record_remove).performClick();
        assertEquals(View.GONE, cell(r, 9, R.id.inflate_record_remove).getVisibility());
        cell(r, 9, R.id.inflate_record_image).performClick();
        assertTrue(last != ShadowDialog.getLatestDialog());
    }

    /** Rules: no photo refused first; a failed upload or commit (server down) leaves the screen open. */
    @Test
    public void refusalsAndFailuresKeepScreenOpen() throws Exception {
        login(PHONE, PASSWORD);
        RecordActivity r = record("1001", "0", "1");
        assertEquals("请上传图片!", send(r, "回访"));
        photo(r, true, "1");
        // With the server stopped, the next upload and the commit fail on the network.
        server.stop();
        server = null;
        photo(r, true, "1");
        // photo() ends on the failure toast, and the count stays at the one earlier upload.
        assertEquals("网络连接失败1", ShadowToast.getTextOfLatestToast() + photos(r));
        assertEquals("网络连接失败", send(r, "回访"));
        // A failed commit neither finishes nor sets a result, so the code is still Activity's
        // default RESULT_CANCELED.
        assertTrue(!r.isFinishing() && shadowOf(r).getResultCode() == Activity.RESULT_CANCELED);
    }

    /** Taps the map's centre once markers are back: the panel's name and visit count. */
    private static String tap(MainActivity m) throws Exception {
        // The map is laid out first because the centre comes from the view's size, and a tap only
        // hits drawn marker icons.
        markersShown(m);
        layout(m);
        touch(m.mapView, m.mapView.getWidth() / 2f, m.mapView.getHeight() / 2f);
        return text(m, R.id.main_info_computer_name) + text(m, R.id.main_info_number);
    }

    private RecordActivity record(String id, String potential, String status) {
        return open(RecordActivity.class, new Intent().putExtra("cosumid", id)
                .putExtra("cosumisPotential", potential).putExtra("cosumstate", status));
    }

    private static String mode(RecordActivity r) {
        return text(r, R.id.record_check_text) + text(r, R.id.record_check1_text) + text(r, R.id.record_check2_text);
    }

    /** Add tile, 拍照 or 相册, the camera or album app, the crop app writing image img; waits for the upload. */
    private void photo(final RecordActivity r, boolean camera, String img) throws Exception {
        // Resetting toasts lets the wait below tell a new failure toast from an old one.
        ShadowToast.reset();
        final int n = photos(r);
        // FileProvider caches its roots statically; Robolectric gives each test new directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The add tile is the last child while fewer than ten photos are shown; in its dialog item
        // 0 is the camera and item 1 the album.
        cell(r, grid(r).getChildCount() - 1, R.id.inflate_record_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, camera ? 0 : 1, 0);
        ShadowActivity s = shadowOf(r);
        Intent i = s.getNextStartedActivity();
        Uri album = Uri.parse("content://media/external/images/media/9");
        File dir = r.getExternalFilesDir(null);
        Files.write(new File(dir, "userheadurl_one.jpg").toPath(), jpeg(img));
        // The camera result carries no data; the album one carries the picked URI, which the crop
        // intent must repeat.
        s.receiveResult(i, Activity.RESULT_OK, camera ? null : new Intent().setData(album));
        Intent crop = s.getNextStartedActivity();
        assertTrue(camera || album.equals(crop.getData()));
        Files.write(new File(dir, "userheadurl_one_crop.jpg").toPath(), jpeg(img));
        s.receiveResult(crop, Activity.RESULT_OK, null);
        // A failed upload shows a toast but adds no cell, so the toast alone also ends the wait.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos(r) > n || ShadowToast.getLatestToast() != null;
            }
        });
    }

    /** Photo cells show the remove icon; the add tile doesn't. */
    private static int photos(RecordActivity r) {
        RecyclerView g = grid(r);
        int n = 0;
        // Counting visible remove icons skips the add tile: nine photos plus the tile give ten
        // children but a count of 9.
        for (int i = 0; i < g.getChildCount(); i++) {
            n += g.getChildAt(i).findViewById(R.id.inflate_record_remove).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** Commits with this content: the toast that answers. */
    private static String send(RecordActivity r, String content) throws Exception {
        ShadowToast.reset();
        set(r, R.id.record_content, content);
        r.findViewById(R.id.record_commit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private static void commit(RecordActivity r, String content) throws Exception {
        assertEquals("提交成功!", send(r, content));
        assertTrue(r.isFinishing());
    }

    private static Activity newest(Activity feed) throws Exception {
        return from(feed, list(feed, 0).getChildAt(0));
    }

    private static RecyclerView grid(RecordActivity r) {
        // Laying out makes the RecyclerView create the child views getChildAt reads.
        layout(r);
        return r.findViewById(R.id.record_recycleview);
    }

    private static View cell(RecordActivity r, int i, int id) {
        return grid(r).getChildAt(i).findViewById(id);
    }

    private static byte[] jpeg(String id) throws Exception {
        // Images are base64 strings under "images" in the seed JSON resource, keyed by ids such as
        // "1" or "2".
        return Base64.getDecoder().decode(new Gson().fromJson(new InputStreamReader(RecordTest.class
                .getResourceAsStream("/stub_seed.json"), "UTF-8"), JsonObject.class)
                .getAsJsonObject("images").get(id).getAsString());
    }
}
