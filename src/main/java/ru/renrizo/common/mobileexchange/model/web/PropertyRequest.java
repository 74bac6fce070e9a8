/*
 * Holds one property name to send as JSON.
 */
package ru.renrizo.common.mobileexchange.model.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Asks for the value of a named property.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropertyRequest {

    /**
     * Null unless set, and then sent as JSON null.
     */
    private String propName;

    /**
     * Lets Jackson create the object.
     */
    public PropertyRequest() {
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }
}
