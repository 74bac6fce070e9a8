/*
 * Stores one driver timer record as a row of the ActiveAndroid table TimersData2. getAllInfo
 * copies it into a TimersDataInfo exchange object. The columns hold the driver and work-period
 * ids, online and busy seconds, work and rest times, a date string, an update time and a
 * serverSaved value.
 */
package ru.renrizo.driver.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import ru.renrizo.common.mobileexchange.model.driver.TimersDataInfo;

@Table(name = "TimersData2")
public class TimersData extends Model {
    @Column(name = "DriverId")
    public long driverId;
    @Column(name = "SecondsStateOnline")
    public int secondsStateOnline;
    @Column(name = "SecondsStateBusy")
    public int secondsStateBusy;
    @Column(name = "TimeWork")
    public long timeWork;
    @Column(name = "TimeFreeRest")
    public long timeFreeRest;
    @Column(name = "TimePayRest")
    public long timePayRest;

    @Column(name = "Date")
    public String date;

    @Column(name = "UpdateTime")
    public long updateTime;

    @Column(name = "ServerSaved")
    public int serverSaved;

    @Column(name = "DriverPeriodWorkId")
    public long driverPeriodWorkId;

    /**
     * Builds a new TimersDataInfo field by field. driverPeriodWorkId is copied into the info's
     * periodWorkId. serverSaved and the model's own row id are not copied.
     */
    public TimersDataInfo getAllInfo() {
        TimersDataInfo res = new TimersDataInfo();
        res.driverId = this.driverId;
        res.secondsStateOnline = this.secondsStateOnline;
        res.secondsStateBusy = this.secondsStateBusy;
        res.timeWork = this.timeWork;
        res.timeFreeRest = this.timeFreeRest;
        res.timePayRest = this.timePayRest;
        res.date = this.date;
        res.updateTime = this.updateTime;
        res.periodWorkId = this.driverPeriodWorkId;
        return res;
    }
}
