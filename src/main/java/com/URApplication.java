/*
 * Keeps the Application that the host created in a static field, so helpers can reach it without a
 * Context; getInstance returns null until onCreate has run.
 */
package com;

import android.app.Application;

/**
 * The app's Application. The host creates it from the manifest; the preference helpers reach it
 * through Companion.getInstance().
 */
public class URApplication extends Application {

    private static URApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static final class Companion {

        public static URApplication getInstance() {
            return instance;
        }
    }
}
