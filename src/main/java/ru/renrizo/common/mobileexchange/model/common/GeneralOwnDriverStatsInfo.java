/*
 * Holds one private int count, which the default value sets to zero.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class GeneralOwnDriverStatsInfo {

    private int countDriver;
}
