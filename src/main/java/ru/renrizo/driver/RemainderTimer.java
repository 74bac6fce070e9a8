package ru.renrizo.driver;

import android.os.Handler;
import android.util.Log;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.models.RememberBookedEvent;

/**
 * Two-minute countdown on the main looper that posts a tick event each second and a dismiss event
 * on expiry.
 */
public class RemainderTimer {

    private boolean running = false;
    private long mAssignedTime = 0;
    // countdown length in milliseconds
    private long offset = 120000;
    private boolean cancelOnExpiry;

    public boolean isStart(){
        return running;
    }

    /**
     * When the flag is true, expiry also posts a cancel-booked event.
     */
    public void start(boolean cancelOnExpiry) {
        // Registering here means each start adds the listeners that stop the countdown on cancel
        // or remember events.
        AppEventBus.getEventBus().registerSilent(onCancelBooked);
        AppEventBus.getEventBus().registerSilent(onRememberBooked);
        running = true;
        this.cancelOnExpiry = cancelOnExpiry;
        mAssignedTime = System.currentTimeMillis();
        // A tick still queued from an earlier start is dropped, so only one chain runs.
        timerHandler.removeCallbacks(timerRunnable);
        // Zero delay makes the first tick run on the next looper pass instead of waiting a second.
        timerHandler.postDelayed(timerRunnable, 0);
    }

    public void stop() {
        // Clears the flag and releases both listeners; an already posted tick still runs but does
        // nothing and does not reschedule.
        running = false;
        AppEventBus.getEventBus().unregister(onCancelBooked);
        AppEventBus.getEventBus().unregister(onRememberBooked);

    }

    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            if (running) {
                // Remaining time is 120000 minus elapsed, e.g. 30500 ms elapsed gives 89500 ms,
                // shown as 01:29.
                long millis = offset - System.currentTimeMillis() + mAssignedTime ;
                int seconds = (int) (millis / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;

                // Also true at 00:00 and while millis is between -999 and 0, since integer
                // division rounds toward zero.
                if(seconds%5==0){
                    AppEventBus.getEventBus().post(new PlayRemainderEvent());
                }

                if (millis < 0) {
                    stop();
                    AppEventBus.getEventBus().post(new EventDismiss());
                    if(cancelOnExpiry)
                        AppEventBus.getEventBus().post(new CancelBookedEvent());

                } else {
                    Log.d("remainder", "time = " + millis);
                    RemaindTimeEvent remaindTimeEvent = new RemaindTimeEvent();
                    remaindTimeEvent.setmTime(String.format("%02d:%02d", minutes, seconds));
                    AppEventBus.getEventBus().post(remaindTimeEvent);
                    // Rescheduling only in this branch ends the loop once time runs out or the
                    // timer is stopped.
                    timerHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Either event stops the timer, which releases both listeners, so later events no longer touch
     * this timer.
     */
    public Object onCancelBooked = new Object() {

        public void onEventMainThread(CancelBookedEvent event) {
            stop();
        }
    };

    public Object onRememberBooked = new Object() {

        public void onEventMainThread(RememberBookedEvent event) {
            stop();
        }
    };
}
