/*
 * Response model with no fields, so it carries no data.
 */
package ru.renrizo.common.mobileexchange.model.client;

public class AutoCompleteGisResponse {
}
