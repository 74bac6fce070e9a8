/*
 * Lists six role constants with no fields or methods, so each one is identified only by its name.
 */
package ru.renrizo.common.mobileexchange.model.web;

public enum AdministratorRole {
    SUPERUSER, DISPATCHER, MANGER, ADMIN, READONLY, TAXOPARK
}
