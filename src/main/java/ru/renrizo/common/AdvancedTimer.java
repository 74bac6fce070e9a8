/*
 * Once-per-second timer that reports the whole seconds between now and a movable zero time.
 * startTimer shifts the zero time and schedules this task at a fixed one-second rate, starting at
 * once. Each tick computes the distance and whether zero has passed, hands both to an optional
 * Handler, then posts a TimerUpdateEvent on the app event bus. startTime only feeds the total
 * elapsed seconds.
 */
package ru.renrizo.common;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.TimerUpdateEvent;

public class AdvancedTimer extends TimerTask {
    private DateTime startTime;
    private DateTime zeroTime;
    private Timer timer;
    private boolean markAfterZero;
    private Handler handler;

    private int timerId;

    public AdvancedTimer(int timerId, DateTime startTime, DateTime zeroTime, Timer timer, boolean markAfterZero) {
        this(timerId, startTime, zeroTime, timer, markAfterZero, null);
    }

    public AdvancedTimer(int timerId, DateTime startTime, DateTime zeroTime, Timer timer, boolean markAfterZero, Handler handler) {
        this.timerId = timerId;
        this.startTime = startTime;
        this.zeroTime = zeroTime;
        this.timer = timer;
        this.markAfterZero = markAfterZero;
        this.handler = handler;
    }

    public void startTimer() {
        startTimer(0);
    }

    public void startTimer(int minutes) {
        addMinutesToZeroTime(minutes);
        // Delay 0 fires the first tick immediately. A TimerTask can be scheduled only once, so a
        // second startTimer call on the same instance throws IllegalStateException.
        timer.scheduleAtFixedRate(this, 0, 1000);
    }

    /**
     * The overload is picked by argument type: startTimer(30) adds 30 minutes, while
     * startTimer(30L) adds 30 seconds.
     */
    public void startTimer(long seconds) {
        addSecondsToZeroTime(seconds);
        timer.scheduleAtFixedRate(this, 0, 1000);
    }

    public void cancelTimer() {
        // cancel stops this task's future ticks; purge then drops cancelled tasks from the timer's
        // queue, which may hold other tasks too.
        cancel();
        timer.purge();
    }

    protected void onEventFired(int diff, boolean after) {
        // the handler is optional (null when built with the short constructor)
        if (handler != null) {
            handler.onEventFired(diff, after);
        }
        AppEventBus.getEventBus().post(new TimerUpdateEvent(timerId, diff, after));
    }

    @Override
    public void run() {
        // diff is always a non-negative distance to zeroTime; which side of it we are on travels
        // separately in afterZero.
        int diff;
        boolean afterZero = DateTime.now().isAfter(zeroTime);
        if (afterZero) {
            diff = Seconds.secondsBetween(zeroTime, DateTime.now()).getSeconds();
        }
        else {
            diff = Seconds.secondsBetween(DateTime.now(), zeroTime).getSeconds();
        }
        // after is true only when markAfterZero is set and zero has passed; with zeroTime
        // 10:00:00, now 10:00:05 gives diff 5 and after true, now 09:59:55 gives diff 5 and after
        // false, and exactly 10:00:00 gives diff 0 and after false.
        onEventFired(diff, markAfterZero & afterZero);
    }

    public void addMinutesToZeroTime(int minutes) {
        zeroTime = zeroTime.plusMinutes(minutes);
    }

    public void addMinusMinutesToZeroTime(int minutes) {
        zeroTime = zeroTime.minusMinutes(minutes);
    }

    public void addSecondsToZeroTime(long seconds) {
        // The cast keeps only the low 32 bits, so seconds beyond int range do not add their full
        // value.
        zeroTime = zeroTime.plusSeconds((int) seconds);
    }

    public void addMinutesToStartTime(int minutes) {
        startTime = startTime.plusMinutes(minutes);
    }

    /**
     * Measured from startTime and unaffected by zero-time shifts; it is negative while startTime
     * lies in the future.
     */
    public long getTotalSeconds() {
        return Seconds.secondsBetween(startTime, DateTime.now()).getSeconds();
    }

    /**
     * Stays 0 until zeroTime passes; 130 seconds past zero gives 130 here and 2 from
     * getOverMinutes, which drops the remainder.
     */
    public long getOverSeconds() {
        long overSeconds = 0;
        if (DateTime.now().isAfter(zeroTime)) {
            overSeconds = Seconds.secondsBetween(zeroTime, DateTime.now()).getSeconds();
        }
        return overSeconds;
    }

    public long getOverMinutes() {
        return getOverSeconds() / 60;
    }

    public static interface Handler {
        void onEventFired(int diff, boolean after);
    }
}
