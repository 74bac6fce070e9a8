/*
 * Enum form of the vehicle classes, pairing each constant with the same code as AutoClass.
 */
package ru.renrizo.common.mobileexchange.model.common;

public enum AutoClassEnum {
    STANDARD(1),
    COMFORT(2),
    BUSINESS(3);

    /**
     * Set once per constant by the constructor, so STANDARD holds 1 and BUSINESS holds 3.
     */
    private int value;

    AutoClassEnum(int value) {
        this.value = value;
    }
}
