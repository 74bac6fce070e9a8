/*
 * Four driver kinds: none, driver, courier, or both.
 */
package ru.renrizo.common.mobileexchange.model.common;

public enum DriverTypeInfo {
    NONE,
    DRIVER,
    COURIER,
    BOTH
}
