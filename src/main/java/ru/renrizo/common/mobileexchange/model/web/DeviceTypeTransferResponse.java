/*
 * Declares no members of its own, so its whole content is inherited from DumbResponse.
 */
package ru.renrizo.common.mobileexchange.model.web;

import ru.renrizo.common.mobileexchange.model.common.DumbResponse;

public class DeviceTypeTransferResponse extends DumbResponse {

}
