/*
 * Jackson response body with one boolean flag, sent. The flag stays false when the JSON omits it,
 * and unknown properties are skipped.
 */
package ru.renrizo.common.mobileexchange.model.client;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Says whether the trip details were sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTripDetailsTextResponse {

    private boolean sent;

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
