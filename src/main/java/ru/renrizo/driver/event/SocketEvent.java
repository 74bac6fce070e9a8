/*
 * Carries a SocketMessage together with a mission id, both required by the only constructor, plus
 * optional extras: an assigned flag that starts false, an info string that starts null and a
 * general boolean flag that starts false. Every value can be replaced later through its setter, so
 * an instance stays mutable after it is built.
 */
package ru.renrizo.driver.event;

public class SocketEvent {

    private SocketMessage message;
    private boolean assigned = false;
    private String info;
    private long missionId;
    private boolean booleanFlag;


    public SocketEvent(SocketMessage message, long missionId) {
        this.message = message;
        this.missionId = missionId;
    }

    public boolean isAssigned() {
        return assigned;
    }

    public void setAssigned(boolean assigned) {
        this.assigned = assigned;
    }

    /*getter and setter*/
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public SocketMessage getMessage() {
        return message;
    }

    public void setMessage(SocketMessage message) {
        this.message = message;
    }

    public boolean getBooleanFlag() {
        return booleanFlag;
    }

    public void setBooleanFlag(boolean booleanFlag) {
        this.booleanFlag = booleanFlag;
    }
}
