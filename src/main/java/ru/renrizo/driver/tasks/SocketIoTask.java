/*
 * Keeps a socket.io connection between the driver app and the node server and turns its traffic
 * into app event bus posts. doInBackground opens the socket with the security token, and the
 * IOCallback drives everything after that. onConnect sends the connected_driver handshake,
 * incoming JSON messages become SocketEvent objects, and errors or drops post
 * SocketStateEvent(false) and go through reconnect. Outgoing messages pass through
 * sendMessageSocket, which holds back everything but the handshake until connected_driver has gone
 * out. Calling disconnect() stops the reconnect cycle.
 */
package ru.renrizo.driver.tasks;

import android.os.AsyncTask;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import java.net.MalformedURLException;
import java.util.Properties;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.event.CrashRespondedEvent;
import ru.renrizo.driver.event.SocketEvent;
import ru.renrizo.driver.event.SocketIoReconnectEvent;
import ru.renrizo.driver.event.SocketMessage;
import ru.renrizo.driver.event.SocketStateEvent;
import ru.renrizo.driver.models.MessageSocket;
import ru.renrizo.driver.utils.StorageUtils;

public class SocketIoTask extends AsyncTask<Void, Void, Void> {

    /**
     * Default server address; a JVM system property named node.url, when set, replaces it in
     * doInBackground.
     */
    public final static String NODE_URL = "https://stg.node.example:5000";

    private SocketIO mSocket;
    /**
     * Starts true and is cleared only by disconnect(); while it is true, doInBackground connects,
     * onDisconnect reconnects and reconnect posts its event.
     */
    private boolean needConnection = true;

    /**
     * Set when connected_driver is sent and cleared by reconnect; sendMessageSocket emits other
     * messages only while it is true.
     */
    private boolean mConnectedEvent = false;                //признак что было событие connected_driver

    /**
     * The event name is mapped by getMessage; unknown names return early and post nothing, not
     * even the state event. missionId defaults to 0 when the key is missing or JSON null. Keys
     * read in the switch, such as assigned or text, throw JSONException when absent, which skips
     * both posts at the end.
     */
    private void processMesage(JSONObject json) throws JSONException {
        String eventMessage = json.getString("event");
        SocketMessage socketMessage = getMessage(eventMessage);
        if (socketMessage == null) {
            return;
        }
        long missionId = 0;
        if (!json.isNull("missionId")) {
            missionId = json.getLong("missionId");
            LogUtil.log("EVENTS " + socketMessage + " = " + missionId);
        }
        SocketEvent event = new SocketEvent(socketMessage, missionId);

        // Only the cases below copy extra fields; any other known message, such as NEW_MISSION, is
        // posted with just its type and mission id.
        switch (socketMessage) {
            case MISSION_ASSIGN_RESPONSE:
                boolean assigned = json.getBoolean("assigned");
                //принял/непринял заказ
                event.setAssigned(assigned);
                break;
            case TAKE_BOOKED:
                boolean took = json.getBoolean("took");
                // взял предварительный заказ
                event.setAssigned(took);
                break;
            case BOOKED_FIRED:
                String date = json.getString("time_starting");
                DateTime dateTime = new DateTime(date);
                // kk prints the hour on a 1 to 24 clock, so a start at 09:05 gives info like
                // "09:05 <from> - <to>".
                String time = DateTimeFormat.forPattern("kk:mm").print(dateTime);
                event.setInfo(time + " "
                        + json.getString("from_address") + " - "
                        + json.getString("to_address"));
                // True when the booked start is less than 30 minutes away or already past. With
                // now at 10:00, a 10:20 start gives 09:50, which is before now, so true; a 10:45
                // start gives 10:15, so false.
                event.setBooleanFlag(dateTime.minusMinutes(30).isBeforeNow());
                LogUtil.log(event.getInfo());
                break;
            case MISSION_BOOKED_DRIVER_CANCEL_RESPONSE:
                boolean canceled = json.getBoolean("canceled");
                // отклонил
                event.setAssigned(canceled);
                String message = json.getString("message");
                event.setInfo(message);
                break;
            case NEW_MISSION_DECLINED:
                //заказ отклонен
                event.setInfo(json.toString());
                break;
            case APPROVE_BOOKED_RESPONSE:
                boolean approved = json.getBoolean("approved");
                // одобрить/неодобрить предварительный заказ
                event.setAssigned(approved);
                break;
            case MISSION_DECLINED_RESPONDED_NOTIFIED:
                // This case posts a second event: a CrashRespondedEvent carrying the raw JSON goes
                // out before the SocketEvent, which gets the same JSON as its info.
                CrashRespondedEvent ev = new CrashRespondedEvent();
                ev.setSjson(json.toString());
                AppEventBus.getEventBus().post(ev);
                event.setInfo(json.toString());
                break;
            case DISPATCHER_MESSAGE:
                String mes = json.getString("text");
                event.setInfo(mes);
                break;
            case MISSION_BOOKED_FINE_DRIVER_RESPONSE:
                LogUtil.log("Response_______=" + json.getBoolean("fined"));
                boolean fined = json.getBoolean("fined");
                //   убирает бронь, штрафует водителя
                event.setAssigned(fined);
                break;
            case MISSION_CLIENT_PAYMENT_CARD_DECISION:
                boolean agree = json.getBoolean("agree");
                //вопрос  согласен ли клиет опрата по карте
                event.setAssigned(agree);
                break;
            case MISSION_CARD_PAYMENT_RESULT:
                boolean result = json.getBoolean("result");
                // вопрос о том как прошла оплата
                event.setAssigned(result);
                String answer = json.getString("answer");
                event.setInfo(answer);
                break;
            default:
                break;
        }

        AppEventBus.getEventBus().post(event);

        // Each handled message also reports the socket as alive, after the SocketEvent itself.
        SocketStateEvent stateEvent = new SocketStateEvent(true);// отправка ивента
        AppEventBus.getEventBus().post(stateEvent);
    }


    // коллбек событий сокета: соединение, сообщения с сервера, ошибки
    private IOCallback ioCallback = new IOCallback() {

        // JSON messages are the only path into processMesage; a JSONException from a missing field
        // is printed and that message is dropped.
        @Override
        public void onMessage(JSONObject json, IOAcknowledge ack) {

            try {
                processMesage(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Plain text messages are only printed and logged; they produce no bus events.
        @Override
        public void onMessage(String data, IOAcknowledge ack) {
            System.out.println("Server said: " + data);
            LogUtil.log("Server said: ", data);

        }

        // Every error first reports the socket as down. Errors whose message does not end in +0 go
        // straight to reconnect, which sleeps on this callback thread before posting its event.
        @Override
        public void onError(SocketIOException socketIOException) {

            LogUtil.log("RECONNECT an Error occured:", socketIOException);

            SocketStateEvent event = new SocketStateEvent(false);// отправка ивента
            AppEventBus.getEventBus().post(event);

            if (socketIOException.getMessage().endsWith("+0")) {
                // Disconnect; onDisconnect then triggers the reconnect.
                LogUtil.log("RECONNECT message 1+0");
                mSocket.disconnect();
            } else {
                reconnect();
            }

        }

        // disconnect() clears needConnection before closing, so a drop it causes ends here without
        // a reconnect.
        @Override
        public void onDisconnect() {

            LogUtil.log("RECONNECT Connection terminated" );

            SocketStateEvent event = new SocketStateEvent(false);// отправка ивента
            AppEventBus.getEventBus().post(event);

            if (needConnection) {
                reconnect();
            }

        }

        // The connection counts as usable only once connected_driver is sent. This handshake,
        // carrying the device and driver ids, is what sets mConnectedEvent, and its send also
        // flushes any stored message.
        @Override
        public void onConnect() {
            LogUtil.log("connected socket");

            if (mSocket != null && mSocket.isConnected()) {
                long deviceId = Configuration.getInstance().getDeviceId();
                JSONObject json = new JSONObject();
                try {
                    json.put("device_id", deviceId);
                    // A JSONException here is only printed; the handshake is still sent with
                    // whatever keys were put before it.
                    json.put("driver_id", StorageUtils.getDriverId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendMessageSocket("connected_driver", json);

                SocketStateEvent event = new SocketStateEvent(true);// отправка ивента
                AppEventBus.getEventBus().post(event);
            }
        }

        // Named server events arrive here and are only printed and logged, with their arguments
        // joined without separators; they never reach processMesage.
        @Override
        public void on(String event, IOAcknowledge ack, Object... args) {
            System.out.println("Server triggered event '" + event + "'");
            String message = "";
            if (args.length > 0) {
                for (Object arg : args) {
                    message += arg.toString();
                }
            }
            LogUtil.log(message);
        }
    };



    /**
     * Runs on the AsyncTask worker thread. typeOfClient and the security token travel as
     * connection properties, and connect() hands control to ioCallback, whose onConnect sends the
     * handshake. When needConnection is already false, nothing is opened.
     */
    @Override
    protected Void doInBackground(Void... params) {
        if (needConnection) { //переменная хранящая трубу вообще на слушании сервера
            try {
                Properties prop = new Properties();
                prop.setProperty("typeOfClient", "0");
                prop.setProperty("security_token", Configuration.getInstance().getSecurityToken());
                mSocket = new SocketIO(System.getProperty("node.url", NODE_URL), prop);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            mSocket.connect(ioCallback);
        }
        return null;
    }

    /**
     * Nothing to deliver here; every connection result reaches the bus from the socket callbacks.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
    }

    /**
     * Maps a server event name to its SocketMessage; any name not listed is logged and returns
     * null, which makes processMesage ignore the message. Names and constants do not always match,
     * as own_driver_mission_received_response maps to MISSION_RECEIVED_RESPONSE. A new event needs
     * a case here, and a case in processMesage if it carries fields.
     */
    private SocketMessage getMessage(String eventMessage) {
        SocketMessage socketMessage = null;
        switch (eventMessage) {
            // водитель получил заказ
            case "new_mission":
                socketMessage = SocketMessage.NEW_MISSION;
                break;
            //водитель получил включил бронь и получил заказ
            case "new_booked":
                socketMessage = SocketMessage.NEW_BOOKED;
                break;
            //водитель взял предварительный заказ
            case "take_booked_response":
                socketMessage = SocketMessage.TAKE_BOOKED;
                break;
            //время сработал предварительный заказ
            case "booked_fired":
                socketMessage = SocketMessage.BOOKED_FIRED;
                break;
            //заказ обновился отработать или предварительно
            case "mission_readytogo":
                socketMessage = SocketMessage.MISSION_REDYTOGO;
                break;
            //клиент отменил
            case "mission_client_canceled":
                socketMessage = SocketMessage.MISSION_CLIENT_CANCELED;
                break;
            //водитель принял или отклонил заказ
            case "mission_assign_response":
                socketMessage = SocketMessage.MISSION_ASSIGN_RESPONSE;
                break;
            case "mission_pause_begin_response":
                socketMessage = SocketMessage.MISSION_PAUSE_BEGIN_RESPONSE;
                break;
            case "mission_pause_end_response":
                socketMessage = SocketMessage.MISSION_PAUSE_END_RESPONSE;
                break;
            //отмена предварительного заказа
            case "mission_booked_driver_cancel_response":
                socketMessage = SocketMessage.MISSION_BOOKED_DRIVER_CANCEL_RESPONSE;
                break;
            //одобрить предварительный заказ
            case "approve_booked_response":
                socketMessage = SocketMessage.APPROVE_BOOKED_RESPONSE;
                break;
            case "dispatcher_message":
                socketMessage = SocketMessage.DISPATCHER_MESSAGE;
                break;
            case "mission_booked_fine_driver_response":
                socketMessage = SocketMessage.MISSION_BOOKED_FINE_DRIVER_RESPONSE;
                break;
            case "mission_arrived_response":
                socketMessage = SocketMessage.MISSION_ARRIVED_RESPONSE;
                break;
            case "mission_started_response":
                socketMessage = SocketMessage.MISSION_STARTED_RESPONSE;
                break;
            case "new_mission_declined":
                socketMessage = SocketMessage.NEW_MISSION_DECLINED;
                break;
            case "mission_finish_response":
                socketMessage = SocketMessage.MISSION_FINISH_RESPONSE;
                break;
            //водитель опаздывает
            case "mission_late_response":
                socketMessage = SocketMessage.MISSION_LATE_RESPONSE;
                break;
            case "mission_not_taken_fine_own_driver":
                socketMessage = SocketMessage.MISSION_NOT_TAKEN_FINE_OWN_DRIVER;
                break;
            case "mission_not_taken_fine_own_driver_response":
                socketMessage = SocketMessage.MISSION_NOT_TAKEN_FINE_OWN_DRIVER_RESPONSE;
                break;
            case "mission_payment_finished_response":
                socketMessage = SocketMessage.MISSION_PAYMENT_FINISHED_RESPONSE;
                break;
            case "mission_driver_canceled_response":
                socketMessage = SocketMessage.MISSION_DRIVER_CANCELED_RESPONSE;
                break;
            case "mission_became_unavailable":
                socketMessage = SocketMessage.MISSION_BECAME_UNAVAILABLE;
                break;
            case "mission_booked_client_canceled":
                socketMessage = SocketMessage.MISSION_BOOKED_CLIENT_CANCELED;
                break;
            case "mission_client_payment_card_decision":
                socketMessage = SocketMessage.MISSION_CLIENT_PAYMENT_CARD_DECISION;
                break;
            case "mission_card_payment_result":
                socketMessage = SocketMessage.MISSION_CARD_PAYMENT_RESULT;
                break;
            case "mission_removed_from_driver":
                socketMessage = SocketMessage.MISSION_REMOVED_FROM_DRIVER;
                break;
            case "mission_assigned_to_driver":
                socketMessage = SocketMessage.MISSION_ASSIGNED_TO_DRIVER;
                break;
            case "own_driver_mission_received_response":
                socketMessage = SocketMessage.MISSION_RECEIVED_RESPONSE;
                break;
            case "mission_declined_responded_notified":
                socketMessage = SocketMessage.MISSION_DECLINED_RESPONDED_NOTIFIED;
                break;
            case "checked":
                socketMessage = SocketMessage.CHECKED;
                break;
            case "driver_forced_state_refresh":
                socketMessage = SocketMessage.DRIVER_FORCED_STATE_REFRESH;
                break;
            default:
                LogUtil.log("RECONNECT eventMessage = ", eventMessage);
                break;
        }

        return socketMessage;
    }




    /**
     * Adds security_token_global to the caller's JSON object when a token is set. Before
     * connected_driver has gone out, the message is stored in Configuration as a MessageSocket.
     * The next send made while the handshake flag is set emits its own message, then the stored
     * one, then clears it. For example, a message sent before onConnect is stored, and the
     * handshake thread emits connected_driver followed by that message.
     */
    public void sendMessageSocket(final String event, final JSONObject json) {

        if (event.equals("connected_driver")) {
            mConnectedEvent = true;
        }

        if (Configuration.getInstance().getSecurityToken() != null) {
            try {
                json.put("security_token_global", Configuration.getInstance().getSecurityToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // With the flag set but the socket missing or not connected, the message is dropped: it is
        // neither emitted nor stored.
        if (mConnectedEvent) {
            if (mSocket != null && mSocket.isConnected()) {
                // Each send emits on its own new thread, so the caller is not blocked, and the
                // order between two quick sends is not fixed.
                Thread sendMessage = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket != null) {
                            mSocket.emit(event, json);
                            LogUtil.log("RECONNECT sendMessage = ", event);

                            if (Configuration.getInstance().getMessageSocket() != null) {
                                LogUtil.log("RECONNECT sendMessage_getMessageSocket = ", event);
                                if (Configuration.getInstance().getMessageSocket() != null) {
                                    mSocket.emit(Configuration.getInstance().getMessageSocket().getEvent(), Configuration.getInstance().getMessageSocket().getMessage());
                                }
                                Configuration.getInstance().setMessageSocket(null);

                            }
                        }
                    }
                });
                sendMessage.start();

                // Posted right after the thread starts, not after emit returns, so it reports the
                // socket state rather than delivery.
                SocketStateEvent stateEvent = new SocketStateEvent(true);// отправка ивента
                AppEventBus.getEventBus().post(stateEvent);
            }
        } else {
            // The stored message is emitted by the next send made while connected, normally the
            // connected_driver handshake from onConnect.
            Configuration.getInstance().setMessageSocket(new MessageSocket(event, json));
        }
    }

    // закрывает соединение без реконекта
    public void disconnect() {
        // Cleared before closing the socket so the onDisconnect this triggers does not reconnect;
        // nothing sets it back, so this task will not connect again.
        needConnection = false;
        if (mSocket != null) {
            mSocket.disconnect();
        }
    }

    // обрыв связи сервером реконект тут
    public void reconnect() {

        LogUtil.log("RECONNECT reconnect");

        // With both cleared, later sends are stored rather than emitted until a new connection
        // completes the handshake.
        mConnectedEvent = false;
        mSocket = null;

        if (needConnection) {
            // Суть в том что ставим таймаут на запуск потока
            try {
                LogUtil.log("RECONNECT pause");
                // Sleeps on the calling thread, which for onError and onDisconnect is the socket
                // callback thread; an interruption just ends the wait early.
                Thread.sleep(3000);       // ждем 3 секунды до след запуска
            } catch (Exception ex) {
            }

            LogUtil.log("RECONNECT SocketIoReconnectEvent task");
            // This task opens no new socket itself; a new connection depends on a subscriber to
            // SocketIoReconnectEvent.
            SocketIoReconnectEvent event = new SocketIoReconnectEvent();
            AppEventBus.getEventBus().post(event);                             // рекконектим
        }
    }
}
