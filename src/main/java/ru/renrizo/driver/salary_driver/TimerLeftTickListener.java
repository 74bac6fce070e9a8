package ru.renrizo.driver.salary_driver;

/**
 * Receives countdown ticks from TimerLeftStartWork on its handler thread.
 */
public interface TimerLeftTickListener {
    /**
     * Вызывается при каждом тике таймера
     */
    void onTimerLeftTick(String time, boolean isWorking);
}
