package com.obdavex.keqin.utils.logs;

/**
 * Implementations choose where a line goes; LogcatLogStrategy sends it to logcat.
 */
public interface LogStrategy {
    /**
     * Prints out log with a {@code priority} and a {@code tag}
     *
     * @param priority Log level.
     * @param tag      Explicit or inferred tag.
     * @param message  Log message.
     */
    void log(int priority, String tag, String message);
}
