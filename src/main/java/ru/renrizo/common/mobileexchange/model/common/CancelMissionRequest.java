/*
 * Request body for cancelling a mission. Jackson maps the getter/setter pairs to the JSON
 * properties missionId, reason and comment, and adds them to the properties of BaseRequest.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The driver cancels the mission, with the reasons (1 to 4) and a comment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CancelMissionRequest extends BaseRequest {

    private long missionId;
    /**
     * The reasons are a list, so several codes go in one request. It stays null unless set.
     */
    private List<Integer> reason;
    private String comment;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public List<Integer> getReason() {
        return reason;
    }

    public void setReason(List<Integer> reason) {
        this.reason = reason;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
