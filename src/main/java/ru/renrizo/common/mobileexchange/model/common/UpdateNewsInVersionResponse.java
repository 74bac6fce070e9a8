/*
 * Response type that adds no members to DumbResponse.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class UpdateNewsInVersionResponse extends DumbResponse {
}
