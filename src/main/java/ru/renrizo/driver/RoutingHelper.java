/*
 * Empty class with no members or behavior.
 */
package ru.renrizo.driver;

public class RoutingHelper {
}
