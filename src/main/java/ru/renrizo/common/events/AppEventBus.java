/*
 * Wraps the greenrobot EventBus in one shared instance, built from the library's default bus with
 * logging of subscriber exceptions turned on. Callers get it through getEventBus, register and
 * unregister subscribers, and post events, which the bus delivers to matching subscriber methods.
 */
package ru.renrizo.common.events;

import de.greenrobot.event.EventBus;

import ru.renrizo.common.utils.LogUtil;

public class AppEventBus {
    private static final AppEventBus DEFAULT_EVENT_BUS = buildDefaultEventBus();
    private EventBus eventBus;

    public AppEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    private static AppEventBus buildDefaultEventBus(){
        EventBus eventBus = EventBus.getDefault();
        eventBus.configureLogSubscriberExceptions(true);
        return new AppEventBus(eventBus);
    }

    public static AppEventBus getEventBus() {
        return DEFAULT_EVENT_BUS;
    }

    /**
     * EventBus throws if a subscriber is registered twice, so a repeated call only logs and
     * returns.
     */
    public void registerSilent(Object subscriber) {
        if( !eventBus.isRegistered(subscriber) ) {
            eventBus.register(subscriber);
        } else {
            LogUtil.log(String.format("Subscriber %s already registered", subscriber));
        }
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    public void post(Object event) {
        eventBus.post(event);
    }
}
