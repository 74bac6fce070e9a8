/*
 * Response type that adds no members of its own, so it carries only what ErrorCodeHelper defines.
 */
package ru.renrizo.common.mobileexchange.model.client.corporate;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

public class UpdateCorporateClientLimitResponse extends ErrorCodeHelper {

}
