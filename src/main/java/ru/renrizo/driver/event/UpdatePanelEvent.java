/*
 * Carries an ApplicationState; the field is public, so it can be read or set directly as well as
 * through the accessors.
 */
package ru.renrizo.driver.event;

import ru.renrizo.driver.ApplicationState;

public class UpdatePanelEvent {
    public ApplicationState state;

    public ApplicationState getState() {
        return state;
    }

    public void setState(ApplicationState state) {
        this.state = state;
    }
}
