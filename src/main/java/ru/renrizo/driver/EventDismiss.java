/*
 * Empty marker event, posted when the reminder countdown expires.
 */
package ru.renrizo.driver;

public class EventDismiss {
}
