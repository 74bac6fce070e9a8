/*
 * Response model made up only of what it inherits from ErrorCodeHelper.
 */
package ru.renrizo.common.mobileexchange.model.client;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

public class PaymentLetterResponse extends ErrorCodeHelper {
}
