/*
 * Holds no fields, so receivers can act on its type alone.
 */
package ru.renrizo.driver;

public class CancelBookedEvent {
  public CancelBookedEvent() {
  }
}
