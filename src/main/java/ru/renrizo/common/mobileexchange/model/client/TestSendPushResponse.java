/*
 * Response model inheriting everything from ErrorCodeHelper, with a no-argument constructor.
 */
package ru.renrizo.common.mobileexchange.model.client;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

public class TestSendPushResponse extends ErrorCodeHelper {
    public TestSendPushResponse() {
    }
}
