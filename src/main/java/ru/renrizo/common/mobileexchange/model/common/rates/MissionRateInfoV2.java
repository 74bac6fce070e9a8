/*
 * Jackson-mapped wrapper around a list of AutoClassRateInfoV2 entries.
 */
package ru.renrizo.common.mobileexchange.model.common.rates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Tariffs of all car classes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionRateInfoV2 {

    /**
     * The list starts as an empty ArrayList, so a body without this property gives an empty list.
     * A JSON null passed through the setter still makes it null.
     */
    private List<AutoClassRateInfoV2> autoClassRateInfos = new ArrayList<AutoClassRateInfoV2>();

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public List<AutoClassRateInfoV2> getAutoClassRateInfos() {
        return autoClassRateInfos;
    }

    public void setAutoClassRateInfos(List<AutoClassRateInfoV2> autoClassRateInfos) {
        this.autoClassRateInfos = autoClassRateInfos;
    }
}
