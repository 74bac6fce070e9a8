package ru.renrizo.driver.event;

/**
 * Asks to take (action true) or to cancel (action false) the booked mission at the given list
 * position.
 */
public class AssignedBookedRequestEvent {
    private int position;
    private long missionId;
    private boolean action;

    /**
     * Only the position is set here; missionId stays 0 and action stays false until the setters
     * run.
     */
    public AssignedBookedRequestEvent(int position) {
        this.position = position;
    }

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }
}
