/*
 * Request base holding one security token string that callers set and read back unchanged.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class BaseRequest {
    /**
     * Kept in snake_case, so the accessor names keep the underscore as well.
     */
    private String security_token;

    public String getSecurity_token() {
        return security_token;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}
