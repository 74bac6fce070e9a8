/*
 * Wraps one ClientStatsInfo value, which is null until the setter assigns it.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class ClientStatsResponse {
    private ClientStatsInfo clientStatsInfo;

    public ClientStatsInfo getClientStatsInfo() {
        return clientStatsInfo;
    }

    public void setClientStatsInfo(ClientStatsInfo clientStatsInfo) {
        this.clientStatsInfo = clientStatsInfo;
    }
}
