/*
 * Counts down to a shift start time by re-posting a Runnable every 500 ms on a Handler bound to
 * the thread that first calls getInstance. The start time and the listener are set first, then
 * start() begins ticking. Each tick formats the remaining time into mTime and passes it to the
 * listener with true. Once the time has passed, it sends the last mTime with false and calls
 * stop(), which clears mTime.
 */
package ru.renrizo.driver.salary_driver;

import android.os.Handler;

public class TimerLeftStartWork {

    private static TimerLeftStartWork sInstance;
    private TimerLeftTickListener mTickListener;
    private long mTimeStartWork;
    private boolean isWorking=false;

    public static TimerLeftStartWork getInstance() {
        if (sInstance == null) {
            sInstance = new TimerLeftStartWork();
        }

        return sInstance;
    }

    public TimerLeftTickListener getmTickListener() {
        return mTickListener;
    }

    public void setmTickListener(TimerLeftTickListener mTickListener) {
        this.mTickListener = mTickListener;
    }

    public long getmTimeStartWork() {
        return mTimeStartWork;
    }

    public void setmTimeStartWork(long mTimeStartWork) {
        this.mTimeStartWork = mTimeStartWork;
    }

    Handler timerHandler = new Handler();
    private String mTime;

    /**
     * Calling start twice queues two runnables, and each keeps re-posting itself.
     */
    public void start(){
        timerHandler.postDelayed(timerRunnable, 0);
        setWorking(true);
    }

    public void stop(){
        timerHandler.removeCallbacks(timerRunnable);
        mTime=null;
        setWorking(false);
    }

    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            long millis = mTimeStartWork - System.currentTimeMillis();

            // Once the start time has passed, the listener gets the last formatted time and false,
            // then the timer stops and clears mTime.
            if(millis < 0){
                if(mTickListener != null){
                    mTickListener.onTimerLeftTick(mTime, false);
                }
                stop();
            }else{
                mTime = calcTime(millis);
                if(mTickListener != null){
                    mTickListener.onTimerLeftTick(mTime, true);
                }
                // The 500 ms period keeps the seconds display from skipping a value.
                timerHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * A delta of zero or below gives 00:00:00; hours are not wrapped, so 90,000,000 ms gives
     * 25:00:00.
     */
    public String calcTime(long delta){
        int sec = 0, min = 0, h = 0;
        if(delta > 0){
            sec = (int) (delta/1000);
            min = sec/60;
            h = min/60;
            min = min%60;
            sec = sec%60;
        }
        return String.format("%02d:%02d:%02d", h, min, sec);
    }

    /**
     * Null before the first tick and after stop().
     */
    public String getmTime() {
        return mTime;
    }

    public boolean isWorking() {
        return isWorking;
    }

    private void setWorking(boolean isWorking) {
        this.isWorking = isWorking;
    }
}
