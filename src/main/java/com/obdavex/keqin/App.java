package com.obdavex.keqin;

import android.app.Application;

/**
 * Application class. Gives toasts and the stored user a context without taking one.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
