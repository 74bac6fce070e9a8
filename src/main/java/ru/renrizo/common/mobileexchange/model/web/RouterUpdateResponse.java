/*
 * Declares no members of its own, so its whole content is inherited from ErrorCodeHelper.
 */
package ru.renrizo.common.mobileexchange.model.web;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

public class RouterUpdateResponse extends ErrorCodeHelper {
}
