/*
 * Event carrying a new and an old registration id, both fixed when it is constructed. Either may
 * be null, since the constructor accepts any value.
 */
package ru.renrizo.common.events;

public class PushRegistrationEvent {
    private String newRegistrationId = null;
    private String oldRegistrationId = null;

    public PushRegistrationEvent(String newRegistrationId, String oldRegistrationId) {
        this.newRegistrationId = newRegistrationId;
        this.oldRegistrationId = oldRegistrationId;
    }

    public String getNewRegistrationId() {
        return newRegistrationId;
    }

    public String getOldRegistrationId() {
        return oldRegistrationId;
    }
}
