package ru.renrizo.common.mobileexchange.model.common;

/**
 * Answer that carries nothing the app reads.
 */
public class DumbResponse {

    /**
     * No-argument constructor that Jackson uses to build the object.
     */
    public DumbResponse() {
    }
}
