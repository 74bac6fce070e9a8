package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Asks to make the driver busy (true) or free (false).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusyDriverRequest extends DriverRequest {

    /**
     * Defaults to false, so an unset request sends false; Jackson names the property busy from
     * isBusy.
     */
    private boolean busy;

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
