/*
 * Holds no state; its single method takes no arguments and has an empty body.
 */
package ru.renrizo.driver.salary_driver;

public class ChangePurseViewEvent {
    public void setShowPurseAll() {

    }
}
