/*
 * Wraps a list of LastMissionsInfo entries for a recent-missions reply.
 */
package ru.renrizo.common.mobileexchange.model.web;

import java.util.ArrayList;
import java.util.List;

public class LastMissionsResponse {

    /**
     * Starts empty and has no setter, so entries are added to the list the getter returns.
     */
    private List<LastMissionsInfo> missionsInfos;

    public LastMissionsResponse() {
        missionsInfos = new ArrayList<>();
    }

    public List<LastMissionsInfo> getMissionsInfos() {
        return missionsInfos;
    }
}
