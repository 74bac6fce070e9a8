/*
 * Wraps one WebUserModel behind a get/set pair; the user stays null until setUser is called.
 */
package ru.renrizo.common.mobileexchange.model.web;

public class RegistrationDispatcherRequest {
    private WebUserModel user;

    public WebUserModel getUser() {
        return user;
    }

    public void setUser(WebUserModel user) {
        this.user = user;
    }
}
