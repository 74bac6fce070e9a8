/*
 * Response type that adds no members and carries only what ErrorCodeHelper defines.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class EmailUnsubscribeResponse extends ErrorCodeHelper {
}
