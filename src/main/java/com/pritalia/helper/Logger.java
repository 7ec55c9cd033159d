/*
 * Tags each message with the simple name of the class passed to getLogger and writes it at error
 * level, adding the throwable's stack trace when one is given.
 */
package com.pritalia.helper;

import android.util.Log;

/**
 * Writes errors to android.util.Log under the name of the class that it was made for.
 */
public class Logger {

    private final String tag;

    private Logger(final String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(final Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public void e(final String message) {
        Log.e(tag, message);
    }

    public void e(final String message, final Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
