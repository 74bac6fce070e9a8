package ru.renrizo.common.mobileexchange.model.common;

/**
 * Request base for the driver's calls: the security token and the driver's id.
 */
public class DriverRequest extends BaseRequest {
    /**
     * Stays 0 when the no-argument constructor is used and the setter is not called.
     */
    private long driverId;

    public DriverRequest() {
    }

    /**
     * Subclasses such as InviteFriendRequest set the id through this constructor.
     */
    public DriverRequest(long driverId) {
        this.driverId = driverId;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }
}
