/*
 * Contract for a log sink: a priority and tag check, then the write.
 */
package com.obdavex.keqin.utils.logs;

public interface LogAdapter {
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String data);
}
