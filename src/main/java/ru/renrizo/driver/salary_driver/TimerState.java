package ru.renrizo.driver.salary_driver;

/**
 * Текущее состояние отсчета времени
 */
public enum TimerState {
    WORKING,//работа
    /**
     * Платный перерыв
     */
    PAY_REST,
    /**
     * The work timer counts total rest, of which paid and free rest are parts.
     */
    REST, 
    /**
     * Location updates are not sent in this state.
     */
    STOP,
    FREE_REST
}
