/*
 * Wraps another uncaught-exception handler: it logs the thread name with the throwable, then hands
 * the same pair to the wrapped handler.
 */
package ru.renrizo.driver;

import ru.renrizo.common.utils.LogUtil;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler originalHandler;

    public CustomExceptionHandler(Thread.UncaughtExceptionHandler originalHandler) {
        this.originalHandler = originalHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.log("Problem in thread: " + thread.getName() + "!", ex);
        // With no wrapped handler, the exception is only logged.
        if (originalHandler != null) {
            originalHandler.uncaughtException(thread, ex);
        }
    }
}
