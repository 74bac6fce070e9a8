/*
 * Declares five fixed constants and nothing else: no fields, constructor or methods.
 */
package ru.renrizo.driver.dev.model;

public enum Service {

    CHILD,
    SMALL_PET,
    LARGE_PET,
    LUGGAGE,
    NAMEPLATE;

}
