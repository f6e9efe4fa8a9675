package com.obdavex.keqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.obdavex.keqin.utils.logs.AndroidLogAdapter;
import com.obdavex.keqin.utils.logs.Logger;
import com.obdavex.keqin.utils.logs.Logs;
import com.obdavex.keqin.view.activity.ChangePasswordActivity;
import com.obdavex.keqin.view.activity.MyCallStateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar of TitleBarActivity screens and the logging helpers.
 */
public class FoundationTest extends AppTest {

    /** setTitle shows in the bar and its image closes the screen, also through MyCallStateActivity's fallback binder. */
    @Test
    public void titleBar() {
        closes(start(ChangePasswordActivity.class), "修改密码");
        closes(start(MyCallStateActivity.class), "我的拜访");
    }

    /** Logs is silent while isLog is false; AndroidLogAdapter boxes a line to logcat; Logger.json pretty-prints. */
    @Test
    public void logging() {
        Logs.logE("e");
        Logs.logJson("{\"a\":1}");
        assertTrue(ShadowLog.getLogsForTag("jia").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PRETTY_LOGGER").isEmpty());
        new AndroidLogAdapter().log(Log.DEBUG, "tag", "hello");
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("tag").get(1).type);
        assertTrue(lines("tag").contains("│ hello"));
        Logger.json("{\"a\":1}");
        assertTrue(lines("PRETTY_LOGGER").contains("│   \"a\": 1"));
    }

    private static void closes(Activity screen, String title) {
        assertEquals(title, text(screen, R.id.titlebar_title));
        screen.findViewById(R.id.imageViewRight).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    private static List<String> lines(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
