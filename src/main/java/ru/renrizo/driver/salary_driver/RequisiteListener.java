/*
 * Callback with a single no-argument method, onLoadRequisite, that returns nothing.
 */
package ru.renrizo.driver.salary_driver;

public interface RequisiteListener {
    void onLoadRequisite();
}
