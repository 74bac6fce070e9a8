/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package ru.renrizo.driver.salary_driver;

public class EventUpdateCustomShift {
}
