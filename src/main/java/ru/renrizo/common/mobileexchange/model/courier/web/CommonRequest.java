package ru.renrizo.common.mobileexchange.model.courier.web;

/**
 * Request base of the web calls.
 */
public class CommonRequest {

    /**
     * Public no-argument constructor, which subclasses call implicitly.
     */
    public CommonRequest() {
    }
}
