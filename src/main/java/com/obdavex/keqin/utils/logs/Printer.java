package com.obdavex.keqin.utils.logs;

public interface Printer {

      void addAdapter(LogAdapter adapter);

      /**
       * Returns a Printer so a tag can be chained for one call, as in t("net").d("msg").
       */
      Printer t(String tag);

      void d(String message, Object... args);

      void d(Object object);

      void e(String message, Object... args);

      void e(Throwable throwable, String message, Object... args);

      void w(String message, Object... args);

      void i(String message, Object... args);

      void v(String message, Object... args);

      void wtf(String message, Object... args);

      /**
       * Formats the json content and print it
       *
       * @param json the json content
       */
      void json(String json);

      /**
       * Formats the xml content and print it
       *
       * @param xml the xml content
       */
      void xml(String xml);

      void log(int priority, String tag, String message, Throwable throwable);

      /**
       * Removes every adapter added through addAdapter.
       */
      void clearLogAdapters();
  }
