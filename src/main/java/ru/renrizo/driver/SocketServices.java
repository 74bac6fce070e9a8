/*
 * Android service that owns at most one SocketIoTask at a time. startService registers a reconnect
 * listener on the event bus and opens a connection. Each SocketIoReconnectEvent makes the listener
 * replace the task with a newly executed one. stopService unregisters the listener, disconnects
 * and clears the task, and onDestroy calls it.
 */
package ru.renrizo.driver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONObject;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.activities.MainActivity;
import ru.renrizo.driver.event.SocketIoReconnectEvent;
import ru.renrizo.driver.tasks.SocketIoTask;

public class SocketServices extends Service {

    private SocketIoTask socketIoTask;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Releases the bus listener and the socket task when the system destroys the service.
        stopService();
        LogUtil.log("RECONNECT onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through its public
        // methods.
        return null;
    }

    public void startService(MainActivity mainActivity) {
        try {

            LogUtil.log("RECONNECT startService");
            // Registers the reconnect listener, and stopService does the matching unregister.
            AppEventBus.getEventBus().registerSilent(onSocketIo);
            openConnection();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void stopService() {
        try {
            // The connection closes without a reconnect; later sends are silent no-ops.
            AppEventBus.getEventBus().unregister(onSocketIo);
            if (socketIoTask != null) {
                socketIoTask.disconnect();
            }
            socketIoTask = null;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void sendMessageSocket(String event, JSONObject message) {
        // Sends made before startService or after stopService do nothing, because the task is null
        // then.
        if (socketIoTask != null)
            socketIoTask.sendMessageSocket(event, message);
    }

    public void openConnection() throws InterruptedException {

        LogUtil.log("RECONNECT openConnection");

        // Each call creates and starts a new task and overwrites any earlier reference.
        socketIoTask = new SocketIoTask();
        socketIoTask.execute();

    }

    private Object onSocketIo = new Object() {
        public void onEventMainThread(SocketIoReconnectEvent socketIOReconnectEvent) {
            LogUtil.log("RECONNECT socketIOReconnectEvent");
            if (socketIoTask != null) {
                socketIoTask = null;
            }
            // The null check above only clears the field, and a fresh task is then always created
            // and executed.
            socketIoTask = new SocketIoTask();
            socketIoTask.execute();
        }
    };
}
