package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * The shift timers saved on the device, sent with the driver's id and security token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimersDataRequest extends DriverRequest {

    /**
     * A null here is sent as JSON null next to the driver fields inherited from DriverRequest.
     */
    private TimersDataInfo timersDataInfo;

    public TimersDataInfo getTimersDataInfo() {
        return timersDataInfo;
    }

    public void setTimersDataInfo(TimersDataInfo timersDataInfo) {
        this.timersDataInfo = timersDataInfo;
    }
}
