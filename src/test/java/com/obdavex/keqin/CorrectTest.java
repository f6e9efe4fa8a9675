/*
 * Drives the position-correcting screen through Robolectric, reached either from the map's info
 * panel after tapping a customer or built directly with a customer id by correct(). The tests read
 * the nearby-place list as one string through near(), choose rows, pan the map, and check the
 * camera target, toasts and result codes. Only correct() sets the screen field. It keeps the
 * controller so keywordPickMovesCamera can later pause, resume and destroy the same activity it
 * asserted on.
 */
package com.obdavex.keqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.obdavex.keqin.view.activity.CorrectActivity;
import com.obdavex.keqin.view.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.concurrent.Callable;

/**
 * Correcting a customer's position: nearby places, a pan, a row, the save; the keyword search.
 */
public class CorrectTest extends AppTest {
    /**
     * Set only by correct(), so it stays null in savedPositionReachesMap, which gets its screen
     * from the panel's intent instead.
     */
    private ActivityController<CorrectActivity> screen;

    /** The saved-position rule: 纠正 on the panel, a row, OK; the reloaded map has the customer there. */
    @Test
    public void savedPositionReachesMap() throws Exception {
        final MainActivity main = main(30.5832, 114.3021);
        View v = main.findViewById(R.id.map);
        // Needed before reading the map view's size: an unlaid-out view reports 0 by 0, which
        // would put the tap at the corner instead of the centre.
        layout(main);
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // The start and end points are equal, so this is a tap on the centre, not a pan.
        touch(v, x, y, x, y);
        assertEquals("同济大药房", text(main, R.id.main_info_computer_name));
        main.findViewById(R.id.main_info_update).performClick();
        // The same intent is handed back to receiveResult below, so the result is matched to the
        // request main made.
        Intent open = shadowOf(main).getNextStartedActivity();
        CorrectActivity c = open(CorrectActivity.class, open);
        assertEquals("新民广场江汉便民超市楚汉书店", near(c));
        save(c, 1);
        // No data is passed back; the check below depends only on main reloading its markers.
        shadowOf(main).receiveResult(open, CorrectActivity.RESPONCODE, null);
        // The reload after the result is not immediate, so the check is polled until the marker
        // shows up at the saved point.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Marker m : markers(main)) {
                    // Marker titles are "index-name", so matching the suffix finds the customer
                    // whatever its index.
                    if (m.getTitle().endsWith("-同济大药房")) {
                        // Only the first matching marker decides, and it must sit where row 1 of
                        // the nearby list was.
                        return "30.5812,114.2987".equals(at(m.getPosition()));
                    }
                }
                // No matching marker yet means the reload has not finished, so waiting goes on.
                return false;
            }
        });
    }

    /** Rules: OK needs a row; a row moves the camera without a new search; a pan relists and drops the choice. */
    @Test
    public void rowMoveKeepsListPanDropsChoice() throws Exception {
        CorrectActivity c = correct();
        assertEquals("楚汉书店江汉便民超市同心茶楼", near(c));
        // With no row chosen, OK only toasts and the screen stays open.
        c.findViewById(R.id.correct_ok).performClick();
        toast("请选择地址!");
        // Row 2 is the third place. Its point becomes the camera target checked next.
        click(c, R.id.correct_recycleview, 2);
        assertEquals("30.5788,114.3049", at(map(c, R.id.correct_map).getCameraPosition().target));
        // The same three names in the same order show that no new search ran. The asterisk marks
        // the third row as chosen.
        assertEquals("楚汉书店江汉便民超市*同心茶楼", near(c));
        // A horizontal drag of 200 px pans the map, which triggers a new nearby search around the
        // new centre.
        touch(c.findViewById(R.id.correct_map), 400, 100, 200, 100);
        assertEquals("汉口家乐惠超市兰陵路小学沿江休闲广场", near(c));
        // The pan dropped the earlier choice, so OK refuses again.
        c.findViewById(R.id.correct_ok).performClick();
        toast("请选择地址!");
        // A choice made after the pan still saves.
        save(c, 0);
    }

    /** The search box's keyword search in 湖北; a pick moves the correct screen's camera and relists; backs close;
     * the map's location stops while the screen is paused and when it is gone. */
    @Test
    public void keywordPickMovesCamera() throws Exception {
        CorrectActivity c = correct();
        c.findViewById(R.id.correct_search).performClick();
        Intent open = shadowOf(c).getNextStartedActivity();
        SearchResultActivity r = open(SearchResultActivity.class, open);
        // Each call types a fresh keyword and returns the adapter's count for it.
        assertEquals(7, type(r, "超市"));
        assertEquals(0, type(r, "火车站"));
        assertEquals(1, type(r, "中南"));
        // Row 0 is the single result left by the last keyword.
        click(r, R.id.searchresult_recycleview, 0);
        assertEquals(SearchResultActivity.SEARCHRESULT, shadowOf(r).getResultCode());
        assertTrue(r.isFinishing());
        // The picked place travels in the search screen's result intent, forwarded to c by hand.
        shadowOf(c).receiveResult(open, SearchResultActivity.SEARCHRESULT, shadowOf(r).getResultIntent());
        assertEquals("30.5421,114.3321", at(map(c, R.id.correct_map).getCameraPosition().target));
        // The list is searched again around the picked place and now has one row.
        assertEquals("武昌中南超市", near(c));
        c.findViewById(R.id.correct_search).performClick();
        r = open(SearchResultActivity.class, shadowOf(c).getNextStartedActivity());
        r.findViewById(R.id.searchresult_back).performClick();
        c.findViewById(R.id.correct_back).performClick();
        assertTrue(r.isFinishing() && c.isFinishing());
        // Location listeners are observed through the shadow LocationManager of the application
        // context.
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The controller still drives c's lifecycle although back has already finished it.
        screen.pause();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
        screen.resume();
        assertFalse(location.getLocationUpdateListeners().isEmpty());
        screen.pause().stop().destroy();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    /**
     * Logs in, builds the screen for customer 1001 and runs setup. The fix is given afterwards,
     * when the resumed screen is already listening.
     */
    private CorrectActivity correct() throws Exception {
        login(PHONE, PASSWORD);
        screen = Robolectric.buildActivity(CorrectActivity.class, new Intent().putExtra("cosumid", "1001")).setup();
        fix(LAT, LON);
        return screen.get();
    }

    /**
     * The list's name texts are joined without separators, so expected values are plain
     * concatenations of place names.
     */
    private static String near(Activity c) {
        return names(c, R.id.correct_recycleview, R.id.inflate_searchnear_name);
    }

    /** Chooses the row and saves: 纠正成功!, RESPONCODE, screen closed. */
    private static void save(CorrectActivity c, int row) throws Exception {
        click(c, R.id.correct_recycleview, row);
        c.findViewById(R.id.correct_ok).performClick();
        // Success shows this toast, sets RESPONCODE and finishes the screen. A caller must still
        // deliver that result to the opener itself.
        toast("纠正成功!");
        assertEquals(CorrectActivity.RESPONCODE, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
    }

    /** Types the keyword; the number of places listed. */
    private static int type(SearchResultActivity r, String key) {
        set(r, R.id.searchresult_edittext, key);
        names(r, R.id.searchresult_recycleview, R.id.inflate_searchnear_name);
        // Counts the adapter's items, so rows not laid out on screen are counted too.
        return ((RecyclerView) r.findViewById(R.id.searchresult_recycleview)).getAdapter().getItemCount();
    }
}
