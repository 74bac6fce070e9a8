/*
 * Lists seventeen named application states as plain enum constants, carrying no data or behavior.
 */
package ru.renrizo.driver;

public enum ApplicationState {
  INITIAL_STATE,
  BOOKED_VIEW,
  BUSY_VIEW,
  FREE_VIEW,
  PURSE,
  PAYMENT,
  IN_TRIP,
  ARRIVED,
  ASSIGNED,
  TRIP_PAUSE,
  FAILURE,
  REROUTING,
  PROFILE_VIEW,
  NEW_MISSION,
  NEWS,
  SERVER_CONNECTION_ERROR,
  NEW_CRASHED_MISSION;
}
