package ru.renrizo.common.mobileexchange.model.common.billing.paymobile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Card payment of a mission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayOrderRequest {
}
