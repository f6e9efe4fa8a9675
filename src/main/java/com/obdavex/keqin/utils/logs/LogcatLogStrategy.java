package com.obdavex.keqin.utils.logs;

import android.util.Log;

/**
 * Logcat strategy prints logs to logcat.
 * Logcat日志策略，将日志输出到logcat
 */

  public class LogcatLogStrategy implements LogStrategy {

      @Override 
      public void log(int priority, String tag, String message) {
          // priority must be an android.util.Log level such as Log.DEBUG.
          Log.println(priority, tag, message);
      }
  }
