/*
 * A plain Jackson bean with three int settings read from the server's JSON; properties the class
 * does not declare are skipped.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Salary terms of the driver.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverRequisiteInfoV2 {

    /**
     * An int field keeps Java's default of 0 when the JSON omits it, which looks the same as a
     * real 0; the other two fields behave the same way.
     */
    private int countMinutesOfRest;
    private int salaryPriority;
    private int typeSalary;

    public int getCountMinutesOfRest() {
        return countMinutesOfRest;
    }

    public void setCountMinutesOfRest(int countMinutesOfRest) {
        this.countMinutesOfRest = countMinutesOfRest;
    }

    public int getSalaryPriority() {
        return salaryPriority;
    }

    public void setSalaryPriority(int salaryPriority) {
        this.salaryPriority = salaryPriority;
    }

    public int getTypeSalary() {
        return typeSalary;
    }

    public void setTypeSalary(int typeSalary) {
        this.typeSalary = typeSalary;
    }
}
