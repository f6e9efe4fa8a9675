/*
 * Logs in and walks the visit screens reached from the map and its drawer: the tabbed feed, a
 * visit's details and the photo viewer. Rows are identified by their nickname texts, concatenated
 * by names(). Each screen is opened from a view on the previous one, so every step depends on the
 * one before it.
 */
package com.obdavex.keqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obdavex.keqin.view.activity.CallDetailsActivity;

import org.junit.Test;

/** The visit feed, my visits, a visit's details and the image viewer. */
public class FeedTest extends AppTest {

    /** 全部 lists both users' visits, 我的 the user's own; a row opens its details, a photo the viewer. */
    @Test
    public void feedTabsDetailsAndViewer() throws Exception {
        login(PHONE, PASSWORD);
        Activity feed = from(start(MainActivity.class), R.id.main_baifang);
        TabLayout tabs = feed.findViewById(R.id.callstate_tab);
        // The 全部 tab's first page holds four visits by both accounts.
        assertEquals("李四张三张三李四", names(list(feed, 0)));
        tabs.getTabAt(1).select();
        // Selecting tab 1 must also move the pager; its current page is mapped back to a tab whose
        // title is checked.
        assertEquals("我的", tabs.getTabAt(((ViewPager) feed.findViewById(R.id.callstate_viewpager)).getCurrentItem()).getText());
        RecyclerView mine = list(feed, 1);
        assertEquals("张三张三", names(mine));
        // The first of the user's own visits opens its details screen.
        Activity d = from(feed, mine.getChildAt(0));
        // Six detail fields are joined in order into one string, ending with the state line.
        assertEquals("2024-05-20 10:15:00同济大药房核对库存，补签季度订单。采购部13900001001拜访状态:跟踪",
                text(d, R.id.calldetails_time) + text(d, R.id.calldetails_computer) + text(d, R.id.calldetails_content)
                        + text(d, R.id.calldetails_department) + text(d, R.id.calldetails_phone) + state(d));
        RecyclerView photos = d.findViewById(R.id.calldetails_recycleview);
        // Counts only laid-out children, which here are both photos.
        assertEquals(2, photos.getChildCount());
        Activity viewer = from(d, photos.getChildAt(1));
        // Opening the second photo shows position 2 of 2. The position label is one-based.
        assertEquals("2/2", text(viewer, R.id.image_position) + "/" + text(viewer, R.id.image_all));
        ViewPager pager = viewer.findViewById(R.id.image_viewpager);
        pager.setCurrentItem(0);
        // Page index 0 is shown as "1".
        assertEquals("1", text(viewer, R.id.image_position));
        // Tapping a page closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** The details' state line in both modes (visit 2: 是否意向客户 否; visit 4: 拜访状态 成交). */
    @Test
    public void detailsStateLineFollowsMode() throws Exception {
        login(PHONE, PASSWORD);
        // Each string's first character is the visit id for the "callstateid" extra, and the rest
        // is the expected line. For example, "2是否意向客户否" sends id "2" and expects "是否意向客户否". This
        // works only for single-digit ids.
        for (String s : new String[]{"2是否意向客户否", "4拜访状态:成交"}) {
            assertEquals(s.substring(1), state(details(open(CallDetailsActivity.class,
                    new Intent().putExtra("callstateid", s.substring(0, 1))))));
        }
    }

    /** The drawer's 我的拜访 lists only the user's own visits, and a row opens its details. */
    @Test
    public void myVisitsFromDrawer() throws Exception {
        // The second account, whose own visits are listed below.
        login("13800000002", "654321");
        Activity mine = from(start(MainActivity.class), R.id.left_baifang);
        RecyclerView rows = list(mine, 0);
        assertEquals("李四李四", names(rows));
        // The second row's details name that visit's customer.
        assertEquals("九州通药店", text(from(mine, rows.getChildAt(1)), R.id.calldetails_computer));
    }

    /**
     * Only attached children are read, so rows not laid out are missed. An empty list gives "".
     */
    private static String names(RecyclerView rows) {
        String s = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            s += ((TextView) rows.getChildAt(i).findViewById(R.id.inflate_callstate_nickname)).getText();
        }
        return s;
    }
}
