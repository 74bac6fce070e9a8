package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to a mission cancel; it carries nothing the app reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CancelMissionResponse {

    /**
     * Jackson builds each answer through a no-argument constructor, so keep this one.
     */
    public CancelMissionResponse() {
    }
}
