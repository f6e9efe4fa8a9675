/*
 * Drives SearchActivity: typing or a history chip replaces the result list, and a pick finishes
 * the screen, stores the name and returns the customer to MainActivity, which centres the map on
 * it and opens the panel. History is one SharedPreferences string where each entry is followed by
 * the word search; the chips come from splitting it. Each search waits for the list's adapter to
 * change.
 */
package com.obdavex.keqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.obdavex.keqin.utils.SPUtils;
import com.obdavex.keqin.view.activity.SearchActivity;
import com.obdavex.keqin.view.widget.FlowLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Searching customers: matches listed, the pick kept in the history and found on the map.
 */
public class SearchTest extends AppTest {

    /** The landing rule: a pick is stored and returned; the map centres on it, its own marker big (one
     * shrunk before counts too), panel open; a row's background follows its visit state. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pickLandsOnCustomer() throws Exception {
        // The qualifiers give 360x640 dp at 3x density (1080x1920 px); the centre touch opens
        // 同济大药房's panel before the search.
        final MainActivity main = main(30.5832, 114.3021);
        View v = main.findViewById(R.id.map);
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
        assertEquals("同济大药房", text(main, R.id.main_info_computer_name));
        main.findViewById(R.id.main_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchActivity s = open(SearchActivity.class, open);
        assertEquals("同济大药房百姓大药房益丰大药房纸坊大药房", search(s, "大药房"));
        RecyclerView rows = s.findViewById(R.id.search_recycleview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView type = rows.getChildAt(i).findViewById(R.id.inflate_search_baifang_type);
            // A row's badge background comes from yibaifang when its text reads 已拜访, otherwise
            // from weibaifang.
            assertEquals(type.getText().equals("已拜访") ? R.drawable.yibaifang : R.drawable.weibaifang,
                    shadowOf(type.getBackground()).getCreatedFromResId());
        }
        assertEquals("康宁诊所", search(s, "康宁"));
        pick(s, 0);
        // One pick stored gives the name followed by search.
        assertEquals("康宁诊所search", history());
        Intent data = shadowOf(s).getResultIntent();
        // Extras carry id, name and coordinates as strings: 1002, 康宁诊所, 30.5770, 114.2950.
        assertEquals(SearchActivity.REPONSESEARCHCODE, shadowOf(s).getResultCode());
        assertEquals("1002康宁诊所30.5770114.2950", data.getStringExtra("search_id")
                + data.getStringExtra("search_name") + data.getStringExtra("search_lat") + data.getStringExtra("search_lon"));
        // Delivered against the request's own intent; at() then renders the camera target as
        // 30.577,114.295.
        shadowOf(main).receiveResult(open, SearchActivity.REPONSESEARCHCODE, data);
        assertEquals("30.577,114.295", at(map(main, R.id.map).getCameraPosition().target));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.main_computer_info_rootview).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("康宁诊所", text(main, R.id.main_info_computer_name));
        String big = "", names = "";
        for (Marker m : markers(main)) {
            if (big(m)) {
                big += m.getTitle().split("-")[1] + at(m.getPosition());
            }
            names += m.getTitle().endsWith("-康宁诊所") ? "*" : "";
        }
        // Only 康宁诊所 is big, so the 同济大药房 marker tapped at the start went back to small; a single
        // star means the pick added no second marker.
        assertEquals("康宁诊所30.577,114.295", big);
        assertEquals("*", names);
    }

    /** Rules: history split into chips; whole-entry compare (a name inside a stored one is added, a repeat not); chip, delete, no match, a late answer for a cleared box dropped, cancel. */
    @Test
    public void historyKeptAndSplit() throws Exception {
        login(PHONE, PASSWORD);
        SPUtils.saveString(app, "search_key", "search", "同济大药房分店search");
        SearchActivity s = start(SearchActivity.class);
        search(s, "同济");
        pick(s, 0);
        // 同济大药房 is appended although it lies inside the stored 分店 entry, since entries are
        // compared whole.
        assertEquals("同济大药房分店search同济大药房search", history());
        s = start(SearchActivity.class);
        FlowLayout flow = s.findViewById(R.id.search_flow);
        // Two entries give two chips; chip 1 is 同济大药房.
        assertEquals(2, flow.getChildCount());
        assertEquals("同济大药房", search(s, flow.getChildAt(1)));
        assertEquals("同济大药房", text(s, R.id.search_edittext));
        pick(s, 0);
        // Picking an entry already stored leaves the history unchanged.
        assertEquals("同济大药房分店search同济大药房search", history());
        s = start(SearchActivity.class);
        s.findViewById(R.id.search_delete).performClick();
        // Delete leaves an empty string, not a missing key, and removes every chip.
        assertEquals("", history());
        assertEquals(0, ((FlowLayout) s.findViewById(R.id.search_flow)).getChildCount());
        EditText box = s.findViewById(R.id.search_edittext);
        box.setText("无此");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("没有带无此的客户");
        assertEquals(View.GONE, s.findViewById(R.id.search_result).getVisibility());
        // Clearing the box right after typing leaves the 大药房 answer arriving for an empty box.
        box.setText("大药房");
        box.setText("");
        long end = System.currentTimeMillis() + 10000;
        // Sleeps until the main looper has something queued (the late answer) or 10 s pass; idle()
        // then runs it.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        idle();
        assertEquals("late answer for a cleared box", View.GONE, s.findViewById(R.id.search_result).getVisibility());
        s.findViewById(R.id.search_cansel).performClick();
        assertTrue(s.isFinishing());
        assertEquals(View.GONE, start(SearchActivity.class).findViewById(R.id.search_flow_linear).getVisibility());
    }

    /** Types the text (or clicks the chip) and waits for the new list of matches; their names. */
    private static String search(SearchActivity s, Object in) throws Exception {
        final RecyclerView rows = s.findViewById(R.id.search_recycleview);
        // Each answer installs a new adapter, so the old one marks when the new list is in.
        final Object old = rows.getAdapter();
        if (in instanceof View) {
            ((View) in).performClick();
        } else {
            set(s, R.id.search_edittext, (String) in);
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != old;
            }
        });
        return names(s, R.id.search_recycleview, R.id.inflate_search_name);
    }

    private static void pick(SearchActivity s, int row) {
        click(s, R.id.search_recycleview, row);
        assertTrue(s.isFinishing());
    }

    private String history() {
        // Default null covers a missing key; after delete the key holds an empty string.
        return SPUtils.getString(app, "search_key", "search", null);
    }
}
