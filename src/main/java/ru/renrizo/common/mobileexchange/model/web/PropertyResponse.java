package ru.renrizo.common.mobileexchange.model.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The value of a property, as a string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropertyResponse {

    /**
     * Every value arrives as text; null when the property is absent.
     */
    private String propValue;

    public String getPropValue() {
        return propValue;
    }

    public void setPropValue(String propValue) {
        this.propValue = propValue;
    }
}
