package ru.renrizo.common.mobileexchange.model.common.billing.paymobile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to the card payment question; nothing is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AskClientForPaymentCardResponse {
}
