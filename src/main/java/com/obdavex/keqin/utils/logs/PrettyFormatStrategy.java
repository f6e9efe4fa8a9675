package com.obdavex.keqin.utils.logs;

/**
 * Writes a message as a box to logcat: a top border, each line prefixed, a bottom border.
 */
public class PrettyFormatStrategy implements FormatStrategy {
    private static final String TAG = "PRETTY_LOGGER";
    private static final String TOP_BORDER = "┌────────────────────────────────────────────────────────";
    private static final String BOTTOM_BORDER = "└────────────────────────────────────────────────────────";
    private static final String PREFIX = "│ ";
    private final LogStrategy logStrategy = new LogcatLogStrategy();

    private PrettyFormatStrategy() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A null tag is replaced by "PRETTY_LOGGER".
     */
    @Override
    public void log(int priority, String tag, String message) {
        String logTag = tag == null ? TAG : tag;
        logStrategy.log(priority, logTag, TOP_BORDER);
        for (String line : message.split("\n")) {
            logStrategy.log(priority, logTag, PREFIX + line);
        }
        logStrategy.log(priority, logTag, BOTTOM_BORDER);
    }

    public static class Builder {
        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy();
        }
    }
}
