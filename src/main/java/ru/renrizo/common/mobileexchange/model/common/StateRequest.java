/*
 * Carries one client id, which is zero until setClientId is called.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class StateRequest {
    private long clientId;

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public long getClientId() {
        return clientId;
    }
}
