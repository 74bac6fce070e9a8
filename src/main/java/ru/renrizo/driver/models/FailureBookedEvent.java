/*
 * Holds no fields, so an instance carries meaning only through its type.
 */
package ru.renrizo.driver.models;

public class FailureBookedEvent {
}
