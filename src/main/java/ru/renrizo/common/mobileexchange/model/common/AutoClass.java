/*
 * Integer codes for the three vehicle classes, numbered 1 to 3 from standard to business.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class AutoClass {

    public static final int STANDARD = 1;
    public static final int COMFORT = 2;
    public static final int BUSINESS = 3;
}
