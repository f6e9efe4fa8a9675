/*
 * Adapts a FormatStrategy to the LogAdapter contract. Every priority and tag counts as loggable,
 * and each log call goes to the strategy unchanged.
 */
package com.obdavex.keqin.utils.logs;

/**
 * Android log adapter. Forwards all logs to its format strategy.
 * Android日志适配器，所有日志转发到格式化策略
 */

public class AndroidLogAdapter implements LogAdapter {

      private final FormatStrategy formatStrategy;

    /**
     * Without an argument, it uses a PrettyFormatStrategy built with its builder defaults.
     */
    public AndroidLogAdapter() {
          this.formatStrategy = PrettyFormatStrategy.newBuilder().build();
      }

      public AndroidLogAdapter(FormatStrategy formatStrategy) {
          this.formatStrategy = formatStrategy;
      }

      @Override public boolean isLoggable(int priority, String tag) {
          return true;
      }

      @Override public void log(int priority, String tag, String message) {
          formatStrategy.log(priority, tag, message);
      }
  }
