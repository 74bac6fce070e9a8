/*
 * Singleton whose overloaded onEventBackgroundThread methods each turn a request event into a new
 * task and execute it, with the overload chosen by the event's type: client info, driver info or
 * logout.
 */
package ru.renrizo.common;

import ru.renrizo.common.mobileexchange.model.common.ClientInfoRequest;
import ru.renrizo.common.mobileexchange.model.common.DriverInfoRequest;
import ru.renrizo.common.mobileexchange.model.common.LogoutRequest;
import ru.renrizo.common.tasks.ClientInfoTask;
import ru.renrizo.common.tasks.DriverInfoTask;
import ru.renrizo.common.tasks.LogoutRequestTask;

public class TaskManagerCommon {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final TaskManagerCommon INSTANCE = new TaskManagerCommon();

    public static TaskManagerCommon getInstance() {
        return INSTANCE;
    }

    public void onEventBackgroundThread(ClientInfoRequest eventIn) {
        ClientInfoTask task = new ClientInfoTask();
        task.execute(eventIn);
    }

    public void onEventBackgroundThread(DriverInfoRequest eventIn) {
        DriverInfoTask task = new DriverInfoTask();
        task.execute(eventIn);
    }

    public void onEventBackgroundThread(LogoutRequest eventIn) {
        LogoutRequestTask task = new LogoutRequestTask();
        task.execute(eventIn);
    }
}
