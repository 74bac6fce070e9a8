/*
 * Supplies the date string DateHeaderAdapter uses to group adjacent entries.
 */
package ru.renrizo.driver.dev.portrait.adapters;

public interface ContainsDate {

    String getDate();

}
