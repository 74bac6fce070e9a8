/*
 * Counts a driver's working and resting seconds in four totals kept through SettingsHelper under
 * fixed keys, while the current TimerState lives only in mState. start() schedules mTimerRunnable
 * on mTimerHandler every PERIOD ms. Each tick adds the seconds since the previous tick to the
 * totals for the current state, posts rest ticks while resting, and reposts itself until it finds
 * STOP. Besides setState, the tick changes state itself: free rest becomes paid rest once the
 * first requisite's allowance is used up (when salary priority is 0). The timer also stops and
 * zeroes every total when the start-work period nears its end. Both of these changes are announced
 * as WorkTimerChangeState events on AppEventBus.
 */
package ru.renrizo.driver.salary_driver;

import android.os.Handler;
import android.util.Log;

import java.text.SimpleDateFormat;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.mobileexchange.model.common.DriverStartWorkInfo;
import ru.renrizo.common.mobileexchange.model.driver.DriverRequisiteInfoV2;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.SettingsHelper;
import ru.renrizo.driver.TaxistoAppDriver;

public class WorkTimer {
    /**
     * Keys for the stored totals, all in seconds because each tick adds a delta measured in
     * seconds; REST_TIME grows in both rest states alongside the matching pay or free total.
     */
    private final static String WORK_TIME = "driver_work_time";
    private final static String REST_TIME = "driver_rest_time";
    private final static String PAY_REST_TIME = "driver_pay_rest_time";
    private final static String FREE_REST_TIME = "driver_free_rest_time";
    /**
     * Tick interval in milliseconds given to postDelayed.
     */
    private final int PERIOD = 2000;
    /**
     * STOP both pauses counting and ends the loop, since a tick that finds STOP returns without
     * reposting itself.
     */
    private TimerState mState = TimerState.STOP;
    private static WorkTimer sInstance;
    private long mStartTime;
    /**
     * Wall-clock time of the previous tick, or of start(); each tick measures its delta from here.
     */
    private long mExTime;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so ticks
     * run on that thread, and Android throws if that thread has no Looper.
     */
    private Handler mTimerHandler = new Handler();
    private long preTimeRestPay;
    private long preTimeRestFree;
    private static final String LOG_TAG = "work_timer";
    /**
     * Id from the start-work info seen by the latest tick; stays 0 until a tick finds non-null
     * info.
     */
    private long driverPeriodWorkId;

    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {

            if (mState == TimerState.STOP)
                return;

            long workTimeOld = SettingsHelper.getLong(TaxistoAppDriver.getContext(), WORK_TIME, 0);
            long restTimeOld = SettingsHelper.getLong(TaxistoAppDriver.getContext(), REST_TIME, 0);
            long preTimeRestPay = SettingsHelper.getLong(TaxistoAppDriver.getContext(), PAY_REST_TIME, 0);
            long freeRestTime = SettingsHelper.getLong(TaxistoAppDriver.getContext(), FREE_REST_TIME, 0);
            Log.d(LOG_TAG, String.format("work time: %d", workTimeOld));
            Log.d(LOG_TAG, String.format("rest time: %d", restTimeOld));
            Log.d(LOG_TAG, String.format("pay rest time: %d", preTimeRestPay));
            Log.d(LOG_TAG, String.format("free rest time: %d", freeRestTime));

            long time = System.currentTimeMillis();
            // Seconds since the last tick, truncated: a 2,400 ms gap gives 2, and the extra 400 ms
            // is not carried over because mExTime moves to time further down.
            int delta = (int) ((System.currentTimeMillis() - mExTime) / 1000);

            SalaryDriverConfig salaryDriverConfig = SalaryDriverController.getsInstance(null).getmSalaryDriverConfig();
            DriverStartWorkInfo driverStartWorkInfo = salaryDriverConfig.getmStartWorkInfo();
            if (driverStartWorkInfo != null) {
                driverPeriodWorkId = driverStartWorkInfo.getId();
                long endWork = driverStartWorkInfo.getEndWork();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy");
                String datetime = sdf.format(endWork);
                // the work period is treated as over six hours before endWork
                long dlt = endWork - time - 6 * 3600 * 1000;
                datetime = sdf.format(dlt);
                // Example: endWork at 20:00:00 and now 13:59:58 gives dlt = 2,000 ms, so the tick
                // carries on; from 14:00:00 dlt is 0 or less and the timer stops.
                if (dlt <= 0) {
                    SalaryDriverController.getsInstance(null).update();
                    // Totals are zeroed before STOP is posted, so listeners reading the getters
                    // see zeros; the return skips the repost, ending the loop.
                    reset();
                    mState = TimerState.STOP;
                    WorkTimerChangeState stateEvent = new WorkTimerChangeState();
                    stateEvent.setState(TimerState.STOP);
                    AppEventBus.getEventBus().post(stateEvent);
                    return;
                }
            }
            // Rest seconds go into REST_TIME for both rest kinds here, before the switch adds them
            // to the pay or free total.
            if (mState == TimerState.FREE_REST || mState == TimerState.PAY_REST) {
                restTimeOld += delta;
                SettingsHelper.setLong(TaxistoAppDriver.getContext(), REST_TIME, restTimeOld);
            }
            switch (mState) {
                case WORKING:
                    workTimeOld += delta;
                    SettingsHelper.setLong(TaxistoAppDriver.getContext(), WORK_TIME, workTimeOld);
                    break;
                case FREE_REST:
                    SettingsHelper.setLong(TaxistoAppDriver.getContext(), FREE_REST_TIME, freeRestTime + delta);
                    // Only the first requisite entry supplies the free-rest allowance in minutes.
                    DriverRequisiteInfoV2 driverRequisiteInfoV2 = SalaryDriverController.getsInstance(null).getmSalaryDriverConfig().getmListRequisiteInfo().get(0);
                    int minutesOfRest = driverRequisiteInfoV2.getCountMinutesOfRest();
                    // Compares the total read before this tick's delta was added. With a 15-minute
                    // allowance, a stored 899 s gives 14 and stays free, while 900 s gives 15 and
                    // switches. On the switch tick a state event is posted instead of a rest tick.
                    if (freeRestTime / 60 >= minutesOfRest && Configuration.getInstance().getSalaryPriority() == 0) {
                        setState(TimerState.PAY_REST);

                        WorkTimerChangeState stateChange = new WorkTimerChangeState();
                        stateChange.setState(TimerState.PAY_REST);
                        AppEventBus.getEventBus().post(stateChange);
                    } else {
                        sendRest();
                    }
                    break;
                case PAY_REST:
                    // Adds to the local copy read at the top of run, which shadows the field of
                    // the same name.
                    preTimeRestPay += delta;
                    SettingsHelper.setLong(TaxistoAppDriver.getContext(), PAY_REST_TIME, preTimeRestPay);
                    sendRest();
                    break;

            }

            mExTime = time;

            // Reposting itself keeps the loop going every PERIOD ms until a tick finds STOP.
            mTimerHandler.postDelayed(this, PERIOD);
        }
    };

    public WorkTimer() {
    }

    /**
     * True until getInstance first runs; objects built with the public constructor do not set
     * sInstance.
     */
    public static boolean notExist() {
        return sInstance == null;
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static WorkTimer getInstance() {
        if (sInstance == null) {
            sInstance = new WorkTimer();
        }
        return sInstance;
    }

    /**
     * Only STOP becomes WORKING; a rest state set earlier is kept. Calling this again while
     * running, or before a stopped timer's last tick has run, drops the pending tick, so one loop
     * runs.
     */
    public void start() {
        Configuration.getInstance().setTurnStarted(true);
        if (mState == TimerState.STOP) {
            mState = TimerState.WORKING;
        }
        // Resets the reference time so the first tick counts only from now, not the time spent
        // stopped.
        mExTime = System.currentTimeMillis();

        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.postDelayed(mTimerRunnable, PERIOD);
    }

    /**
     * Only changes the field: nothing is posted, and counting follows the new state from the next
     * tick.
     */
    public void setState(TimerState pState) {

        mState = pState;
    }

    public TimerState getState() {
        return mState;
    }

    /**
     * Same value as getState.
     */
    public TimerState state() {
        return mState;
    }

    /**
     * Posts the seconds of whichever rest kind is current.
     */
    private void sendRest() {
        EventRestTick eventRestTick = new EventRestTick();
        eventRestTick.setFreeRest(mState == TimerState.FREE_REST);
        eventRestTick.setSeconds(mState == TimerState.FREE_REST ? getFreeRestTime() : getPayRestTime());
        AppEventBus.getEventBus().post(eventRestTick);
    }


    public long getWorkTime() {

        return SettingsHelper.getLong(TaxistoAppDriver.getContext(), WORK_TIME, 0);
    }

    public long getRestTime() {

        return SettingsHelper.getLong(TaxistoAppDriver.getContext(), REST_TIME, 0);
    }

    public long getPayRestTime() {
        return SettingsHelper.getLong(TaxistoAppDriver.getContext(), PAY_REST_TIME, 0);
    }

    public long getFreeRestTime() {
        return SettingsHelper.getLong(TaxistoAppDriver.getContext(), FREE_REST_TIME, 0);
    }

    /**
     * The static setters write stored totals directly without touching mState; a running timer
     * keeps adding to whatever value they leave.
     */
    public static void setWorkTime(long pWorkTime) {

        SettingsHelper.setLong(TaxistoAppDriver.getContext(), WORK_TIME, pWorkTime);
    }

    public static void setRestTime(long pRestTime) {

        SettingsHelper.setLong(TaxistoAppDriver.getContext(), REST_TIME, pRestTime);
    }

    public static void setPayRestTime(long pPayRestTime) {
        SettingsHelper.setLong(TaxistoAppDriver.getContext(), PAY_REST_TIME, pPayRestTime);
    }

    public static void setFreeRestTime(long pFreeRestTime) {
        SettingsHelper.setLong(TaxistoAppDriver.getContext(), FREE_REST_TIME, pFreeRestTime);
    }

    /**
     * Zeroes the stored totals only; state and any scheduled tick are left as they are, which is
     * why the stop path sets STOP itself.
     */
    public void reset() {

        SettingsHelper.setLong(TaxistoAppDriver.getContext(), WORK_TIME, 0);
        SettingsHelper.setLong(TaxistoAppDriver.getContext(), REST_TIME, 0);
        SettingsHelper.setLong(TaxistoAppDriver.getContext(), PAY_REST_TIME, 0);
        SettingsHelper.setLong(TaxistoAppDriver.getContext(), FREE_REST_TIME, 0);
    }

    public long getDriverPeriodWorkId() {
        return driverPeriodWorkId;
    }


}
