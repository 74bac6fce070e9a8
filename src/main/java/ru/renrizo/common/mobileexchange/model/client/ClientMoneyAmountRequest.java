/*
 * Request model that adds nothing to CommonRequest. Jackson skips unknown JSON properties when
 * reading it instead of failing.
 */
package ru.renrizo.common.mobileexchange.model.client;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.courier.web.CommonRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientMoneyAmountRequest extends CommonRequest {
}
