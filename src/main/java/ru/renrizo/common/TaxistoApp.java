package ru.renrizo.common;

import android.app.Application;
import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Application base: gives static access to the application context and keeps the log messages
 * that AppLogActivity shows.
 */
public class TaxistoApp extends Application {
    /**
     * Null until onCreate runs, so getContext returns null before that.
     */
    private static Context context;
    /**
     * Any thread may add while AppLogActivity iterates; the iterators never throw
     * ConcurrentModificationException.
     */
    private static final Queue<String> logMessages = new ConcurrentLinkedQueue<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Hands out the live queue, not a copy.
     */
    public static Iterable<String> getLogMessages() {
        return logMessages;
    }

    public static void addLogMessage(String message) {
        logMessages.add(message);
    }
}
