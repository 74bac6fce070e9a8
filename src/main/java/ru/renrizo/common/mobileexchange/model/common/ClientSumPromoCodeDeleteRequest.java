/*
 * Carries the id of the sum entry to delete, which defaults to zero.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class ClientSumPromoCodeDeleteRequest {
    private long sumId;

    public long getSumId() {
        return sumId;
    }

    public void setSumId(long sumId) {
        this.sumId = sumId;
    }
}
