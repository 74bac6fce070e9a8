/*
 * Response model that is a DumbResponse with no added members.
 */
package ru.renrizo.common.mobileexchange.model.client;

import ru.renrizo.common.mobileexchange.model.common.DumbResponse;

public class ReadyToGoResponse extends DumbResponse {

}
