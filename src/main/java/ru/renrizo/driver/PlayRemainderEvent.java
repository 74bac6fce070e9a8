/*
 * Empty marker event, posted on countdown ticks whose seconds divide by five.
 */
package ru.renrizo.driver;

public class PlayRemainderEvent {
}
