/*
 * Request holding one security token string, stored and returned as given.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class TaxoparkPartnersRequest {

    private String security_token;

    public String getSecurity_token() {
        return security_token;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}
