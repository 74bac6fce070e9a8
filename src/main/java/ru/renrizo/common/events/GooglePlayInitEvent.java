/*
 * Event carrying one flag, fixed when it is constructed, which isInitialized reports.
 */
package ru.renrizo.common.events;

public class GooglePlayInitEvent {
    private boolean initialized = false;

    public GooglePlayInitEvent(boolean isInitialized) {
        this.initialized = isInitialized;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
