/*
 * Logs every uncaught exception with its thread and the package name, then passes it to the
 * default handler that was installed before this one.
 */
package com.lorrator.keyboard.handler;

import android.content.Context;
import android.util.Log;

/**
 * The app's default uncaught-exception handler: logs the exception, then hands it on to the
 * handler that was the default before it (ACRA's, once ACRA is started).
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "ExceptionHandler";

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mPreviousHandler;

    public ExceptionHandler(Context context) {
        mContext = context;
        // Captured once, at construction, so the handler that is the default at that moment is the
        // one called later.
        mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in " + thread.getName() + " of " + mContext.getPackageName(), throwable);
        // With no earlier handler, logging is all that happens.
        if (mPreviousHandler != null) {
            mPreviousHandler.uncaughtException(thread, throwable);
        }
    }
}
