/*
 * Carries one mission id, which is zero until setMissionId is called.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class BookingMissionInfoRequest {
    private long missionId;

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public long getMissionId() {
        return missionId;
    }
}
