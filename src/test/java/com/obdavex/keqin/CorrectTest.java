package com.obdavex.keqin;

import static com.obdavex.keqin.FeedTest.layout;
import static com.obdavex.keqin.FeedTest.text;
import static com.obdavex.keqin.SearchTest.at;
import static com.obdavex.keqin.SearchTest.click;
import static com.obdavex.keqin.SearchTest.map;
import static com.obdavex.keqin.SearchTest.names;
import static com.obdavex.keqin.SearchTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.model.Marker;
import com.obdavex.keqin.view.activity.CorrectActivity;
import com.obdavex.keqin.view.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * Correcting a customer's position (J10): nearby places, a pan, a row, the save; the keyword search.
 */
public class CorrectTest extends AppTest {

    /** J10 and the saved-position rule: 纠正 on the panel, a row, OK; the reloaded map has the customer there. */
    @Test
    public void savedPositionReachesMap() throws Exception {
        final MainActivity main = SearchTest.main(this, 30.5832, 114.3021);
        View v = main.findViewById(R.id.map);
        layout(main);
        drag(v, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        assertEquals("同济大药房", text(main, R.id.main_info_computer_name));
        main.findViewById(R.id.main_info_update).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        CorrectActivity c = Robolectric.buildActivity(CorrectActivity.class, open).setup().get();
        assertEquals("新民广场江汉便民超市楚汉书店", near(c));
        save(c, 1);
        shadowOf(main).receiveResult(open, CorrectActivity.RESPONCODE, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Marker m : map(main, R.id.map).getMapScreenMarkers()) {
                    if (m.getTitle().endsWith("-同济大药房")) {
                        return "30.5812,114.2987".equals(at(m.getPosition()));
                    }
                }
                return false;
            }
        });
    }

    /** J10 rules: OK needs a row; a row moves the camera without a new search; a pan relists and drops the choice. */
    @Test
    public void rowMoveKeepsListPanDropsChoice() throws Exception {
        CorrectActivity c = correct();
        assertEquals("楚汉书店江汉便民超市同心茶楼", near(c));
        c.findViewById(R.id.correct_ok).performClick();
        toast("请选择地址!");
        click(c, R.id.correct_recycleview, 2);
        assertEquals("30.5788,114.3049", at(map(c, R.id.correct_map).getCameraPosition().target));
        assertEquals("楚汉书店江汉便民超市*同心茶楼", near(c));
        View v = c.findViewById(R.id.correct_map);
        drag(v, 400, 100, -200);
        assertEquals("汉口家乐惠超市兰陵路小学沿江休闲广场", near(c));
        c.findViewById(R.id.correct_ok).performClick();
        toast("请选择地址!");
        save(c, 0);
    }

    /** J10: the search box's keyword search in 湖北; a pick moves the correct screen's camera and relists; backs close. */
    @Test
    public void keywordPickMovesCamera() throws Exception {
        CorrectActivity c = correct();
        c.findViewById(R.id.correct_search).performClick();
        Intent open = shadowOf(c).getNextStartedActivity();
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, open).setup().get();
        assertEquals(7, type(r, "超市"));
        assertEquals(0, type(r, "火车站"));
        assertEquals(1, type(r, "中南"));
        click(r, R.id.searchresult_recycleview, 0);
        assertEquals(SearchResultActivity.SEARCHRESULT, shadowOf(r).getResultCode());
        assertTrue(r.isFinishing());
        shadowOf(c).receiveResult(open, SearchResultActivity.SEARCHRESULT, shadowOf(r).getResultIntent());
        assertEquals("30.5421,114.3321", at(map(c, R.id.correct_map).getCameraPosition().target));
        assertEquals("武昌中南超市", near(c));
        c.findViewById(R.id.correct_search).performClick();
        r = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        r.findViewById(R.id.searchresult_back).performClick();
        c.findViewById(R.id.correct_back).performClick();
        assertTrue(r.isFinishing() && c.isFinishing());
    }

    private CorrectActivity correct() throws Exception {
        login(PHONE, PASSWORD);
        CorrectActivity c = Robolectric.buildActivity(CorrectActivity.class,
                new Intent().putExtra("cosumid", "1001")).setup().get();
        fix(LAT, LON);
        return c;
    }

    private static String near(Activity c) {
        return names(c, R.id.correct_recycleview, R.id.inflate_searchnear_name);
    }

    /** Chooses the row and saves: 纠正成功!, RESPONCODE, screen closed. */
    private static void save(CorrectActivity c, int row) throws Exception {
        click(c, R.id.correct_recycleview, row);
        c.findViewById(R.id.correct_ok).performClick();
        toast("纠正成功!");
        assertEquals(CorrectActivity.RESPONCODE, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
    }

    /** Types the keyword; the number of places listed. */
    private static int type(SearchResultActivity r, String key) {
        ((EditText) r.findViewById(R.id.searchresult_edittext)).setText(key);
        names(r, R.id.searchresult_recycleview, R.id.inflate_searchnear_name);
        return ((RecyclerView) r.findViewById(R.id.searchresult_recycleview)).getAdapter().getItemCount();
    }

    /** A finger down at (x, y), moved dx px across (0: a tap), lifted. */
    private static void drag(View v, float x, float y, float dx) {
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, a == MotionEvent.ACTION_DOWN ? x : x + dx, y, 0));
        }
    }
}
