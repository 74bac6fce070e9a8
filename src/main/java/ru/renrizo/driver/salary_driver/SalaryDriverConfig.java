/*
 * Holds the driver's requisite list and start-work info as two mutable fields, stored as given.
 * Whether the list is present decides if the driver counts as salaried.
 */
package ru.renrizo.driver.salary_driver;

import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.DriverStartWorkInfo;
import ru.renrizo.common.mobileexchange.model.driver.DriverRequisiteInfoV2;

public class SalaryDriverConfig {

    private List<DriverRequisiteInfoV2> mListRequisiteInfo;

    /**
     * True for any non-null list, so an empty list still yields true.
     */
    public boolean isSalary(){
        if (getmListRequisiteInfo() != null ) {
            return true;
        }
        return false;
    }

    public List<DriverRequisiteInfoV2> getmListRequisiteInfo() {
        return mListRequisiteInfo;
    }

    public void setmListRequisiteInfo(List<DriverRequisiteInfoV2> mListRequisiteInfo) {
        this.mListRequisiteInfo = mListRequisiteInfo;
    }

    private DriverStartWorkInfo mStartWorkInfo;

    public DriverStartWorkInfo getmStartWorkInfo() {
        return mStartWorkInfo;
    }

    public void setmStartWorkInfo(DriverStartWorkInfo mStartWorkInfo) {
        this.mStartWorkInfo = mStartWorkInfo;
    }
}
