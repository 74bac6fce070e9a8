/*
 * Timer variant that formats each tick's distance as minutes and seconds through a format template
 * and hands the text to its own Handler, replacing the base handler call and the event-bus post.
 * The shorter constructors use id 0 and markAfter true; when no zero time is given, it equals the
 * start time.
 */
package ru.renrizo.common;

import java.util.Timer;

import org.joda.time.DateTime;

public class AdvancedTimerTextView extends AdvancedTimer {
    private final String textTemplate;
    /**
     * Shadows the base class's handler field, which stays null because the five-argument super
     * constructor is used.
     */
    private Handler handler;

    public AdvancedTimerTextView(String textTemplate, Timer timer, Handler handler) {
        this(0, DateTime.now(), DateTime.now(), textTemplate, timer, true, handler);
    }

    public AdvancedTimerTextView(int timerId, String textTemplate, Timer timer, Handler handler) {
        this(timerId, DateTime.now(), DateTime.now(), textTemplate, timer, true, handler);
    }

    public AdvancedTimerTextView(DateTime startTime, String textTemplate, Timer timer, Handler handler) {
        this(0, startTime, startTime, textTemplate, timer, true, handler);
    }

    public AdvancedTimerTextView(DateTime startTime, DateTime zeroTime, String textTemplate, Timer timer, Handler handler) {
        this(0, startTime, zeroTime, textTemplate, timer, true, handler);
    }

    public AdvancedTimerTextView(int timerId, DateTime startTime, DateTime zeroTime, String textTemplate, Timer timer, boolean markAfter, Handler handler) {
        super(timerId, startTime, zeroTime, timer, markAfter);

        this.textTemplate = textTemplate;
        this.handler = handler;
    }

    @Override
    protected void onEventFired(int diff, boolean after) {
        // The template receives minutes, then seconds: diff 125 with "%d:%02d" yields "2:05". The
        // handler must be non-null, as it is called directly.
        handler.onEventFired(String.format(textTemplate, diff / 60, diff % 60), after);
    }

    public static interface Handler {
        void onEventFired(String textOfTimer, boolean after);
    }
}
