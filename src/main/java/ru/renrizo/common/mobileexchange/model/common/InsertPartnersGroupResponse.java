/*
 * Wraps one PartnersGroupInfo value, which is null until the setter assigns it.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class InsertPartnersGroupResponse {
    private PartnersGroupInfo partnersGroupInfo;

    public PartnersGroupInfo getPartnersGroupInfo() {
        return partnersGroupInfo;
    }

    public void setPartnersGroupInfo(PartnersGroupInfo partnersGroupInfo) {
        this.partnersGroupInfo = partnersGroupInfo;
    }
}
