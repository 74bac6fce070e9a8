/*
 * Runs a reconnect screen that counts down ten minutes and, each second, asks the server whether
 * this app version may still be used, then logs in again with the stored credentials. A version
 * reply of 0 triggers login, 1 offers an optional update, and -1 demands one; the dialog answers
 * come back through onActivityResult by request code 1, 2 or 3. A login reply carrying driver info
 * stores the driver id and token, clears the reconnecting flag and finishes with RESULT_OK. When
 * the countdown ends, the timer gives way to retry and exit buttons. The flags start and
 * checkingVersion, shared by the timer and the bus handlers, decide whether ticks keep sending
 * version checks.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.common.events.GooglePlayInitEvent;
import ru.renrizo.common.events.NullPointerEvent;
import ru.renrizo.common.mobileexchange.model.common.CheckVersionRequest;
import ru.renrizo.common.mobileexchange.model.common.CheckVersionResponse;
import ru.renrizo.common.mobileexchange.model.common.LoginRequest;
import ru.renrizo.common.mobileexchange.model.common.SystemConfigurationRequest;
import ru.renrizo.common.mobileexchange.model.common.SystemConfiguration_V3_Response;
import ru.renrizo.common.mobileexchange.model.common.push.DeviceInfoModel;
import ru.renrizo.common.mobileexchange.model.driver.LoginDriverResponse;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.common.utils.ServicesUtils;
import ru.renrizo.driver.CheckInternetConnection;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.keyboard.CustomKeyboard;
import ru.renrizo.driver.utils.StorageUtils;

public class ReLoginActivity extends BaseActivity {

    private TextView tvTimeLeft;
    private TextView tvRtimeout;

    private LinearLayout llRbuttons;
    private LinearLayout llRtimer;
    /**
     * Makes internetOff open the no-internet dialog once; a version reply or a Yes on that dialog
     * clears it so a later outage can show it again.
     */
    private boolean internetoff;
    private SystemConfiguration_V3_Response mV3Response;
    private CustomKeyboard mCustomKeyboard;
    /**
     * Countdown length in seconds: 10 * 60 = 600, shown first as 10:00.
     */
    private int waitingSeconds = 10 * 60;
    private int attempt = 0;
    /**
     * Read by every tick; once false, the next run neither works nor reposts itself, so the loop
     * ends.
     */
    private boolean start;
    private boolean checkingVersion;
    /**
     * Wall-clock start of the countdown; the remaining time is computed from it rather than by
     * counting ticks, so a delayed tick still shows the right time.
     */
    private long mStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.dialog_reconnecting);
        tvTimeLeft = (TextView) findViewById(R.id.tvRTimeLeft);
        tvRtimeout = (TextView) findViewById(R.id.tvRtimeout);
        llRbuttons = (LinearLayout) findViewById(R.id.llRbuttons);
        llRtimer = (LinearLayout) findViewById(R.id.llRtimer);
        // The three handlers are plain objects registered separately, so each can be unregistered
        // on its own; the version handler unregisters itself after its first response, and
        // startTimer registers it again.
        AppEventBus.getEventBus().registerSilent(onLoginResponseHandler);
        // Stays registered for the activity's whole life and is removed only in onDestroy.
        AppEventBus.getEventBus().registerSilent(onNullPointerEvent);
        startTimer();

    }

    /**
     * Shown when the countdown runs out: the timer row is hidden, the button row appears and the
     * text says the automatic connection time has passed.
     */
    private void showButtons() {
        llRbuttons.setVisibility(View.VISIBLE);
        llRtimer.setVisibility(View.GONE);
        tvRtimeout.setText("Время автоматического подключения вышло!");

    }

    private void hideButtons() {
        llRbuttons.setVisibility(View.GONE);
        llRtimer.setVisibility(View.VISIBLE);
        tvRtimeout.setText("Ошибка связи с сервером! Переподключение!");

    }
    /**
     * Also called by rRetry, so a retry resets the start time, shows the timer again and
     * re-registers the version handler that unregistered itself on its last reply.
     */
    public void startTimer() {
        hideButtons();
        start = true;
        // While true, every tick calls initialize() and sends another version check; it becomes
        // false when the server reports code 0 or the driver puts off an optional update.
        checkingVersion = true;
        AppEventBus.getEventBus().registerSilent(onCheckVersionResponse);
        mStartTime = System.currentTimeMillis();
        // A zero delay runs the first tick on the next pass of the main loop, so the first version
        // check goes out at once.
        timerHandler.postDelayed(timerRunnable, 0);
    }
    /**
     * Leaves timerHandler untouched; the loop stops only because the runnable sees start as false.
     */
    public void stopTimer() {
        showButtons();
        start = false;
        mStartTime = 0;
    }
    /**
     * The no-argument constructor binds to the looper of the thread creating the activity, so
     * ticks run on the UI thread and may touch views.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            if(start) {
                final int milliseconds = waitingSeconds * 1000;
                // Example: 61,500 ms after the start, millis = 600,000 - 61,500 = 538,500, giving
                // 538 s, minutes 8, seconds 58 and the text "08:58".
                long millis = milliseconds - (System.currentTimeMillis() - mStartTime);
                // Integer division truncates toward zero, so from 600,001 to 600,999 ms elapsed
                // seconds is still 0 and "00:00" shows; at 601,000 ms it becomes -1.
                int seconds = (int) (millis / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                if (tvTimeLeft != null) {
                    if (seconds >= 0) {
                        tvTimeLeft.setText(String.format("%02d:%02d", minutes, seconds));
                        // While checkingVersion holds, each tick sends another
                        // CheckVersionRequest, so the server can receive one per second until code
                        // 0 arrives or the driver picks Later.
                        if (checkingVersion) {
                            initialize();
                        }
                    }
                }
                // Only a negative seconds value ends the countdown; at exactly zero the timer
                // shows 00:00 and runs once more.
                if(seconds < 0) {
                    stopTimer();
                } else {
                    timerHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    private Object onCheckVersionResponse = new Object() {
        public void onEventMainThread(CheckVersionResponse checkVersionResponse) {
            Log.d("QQQQQQQQQQQQQQQQQQQ","onCheckVersionResponse");
            // Once unregistered, later version checks get no response here until startTimer
            // registers this handler again.
            AppEventBus.getEventBus().unregister(onCheckVersionResponse);
            // Any reply proves the server is reachable, so the no-internet guard is reset.
            internetoff =false;
            if (checkVersionResponse.getErrorCodeHelper().getErrorCode() != -1) {
                // Code 1 leaves checkingVersion set, so ticks keep sending checks while the
                // optional-update dialog, request code 1, is open.
                if (checkVersionResponse.getErrorCodeHelper().getErrorCode() == 1) {
                    final Intent dialog = new Intent(getBaseContext(), DialogQuestionSimple.class);
                    dialog.putExtra("title", "Вышла новая версия приложения. Желаете обновить Да/Позже");
                    dialog.putExtra("button.no", "Позже");
                    dialog.putExtra("button.yes", "Да");
                    startActivityForResult(dialog, 1);
                }
                // Clearing checkingVersion before login stops further version checks on later
                // ticks.
                if (checkVersionResponse.getErrorCodeHelper().getErrorCode() == 0) {
                    checkingVersion = false;
                    login();
                }
            } else {
                // Reached only for code -1; any code other than -1, 0 or 1 does nothing here and
                // leaves checkingVersion set.
                final Intent dialog = new Intent(getBaseContext(), DialogQuestionSimple.class);
                dialog.putExtra("title", "Ваша версия приложения устарела. Чтобы использовать приложение дальше, его необходимо обновить.");
                dialog.putExtra("button.no", "Выход");
                dialog.putExtra("button.yes", "Перейти в Google Play");
                startActivityForResult(dialog, 2);
            }
        }
    };

    private void loadSystemConfiguration() {
        LogUtil.log("START TEST loadSystemConfiguration");
        long driverId = Configuration.getInstance().getCurrentDriver().getId();
        SystemConfigurationRequest configurationRequest = new SystemConfigurationRequest();
        configurationRequest.setDriverId(driverId);
        configurationRequest.setSecurity_token(Configuration.getInstance().getSecurityToken());
        AppEventBus.getEventBus().post(configurationRequest);
    }

    public void onEvent(GooglePlayInitEvent event) {
        LogUtil.log("Google play service is " + (event.isInitialized() ? "INITIALIZED" : "NOT INITIALIZED"));
    }

    /**
     * Sends the request only when both stored strings are non-empty; otherwise nothing is posted,
     * and since checkingVersion is already false the screen just counts down.
     */
    private void login() {
        //Если логин и пароль есть на устройстве сразу заходим в приложение
        String login = Configuration.getInstance().getLogin();
        String pass = Configuration.getInstance().getPass();
        Log.d("QQQQQQQQQQQQQQQQQQQ","login");
        if(pass.length() != 0 && login.length() != 0) {
            DeviceInfoModel deviceInfoModel = getDeviceInfo();
            Configuration.getInstance().setDeviceInfoModel(deviceInfoModel);
            try {
                // If the package lookup fails, the trace is printed and the version already held
                // in Configuration goes into the request.
                Configuration.getInstance().setVersionApp(getVersionApp());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            AppEventBus.getEventBus().post(new LoginRequest(login, pass, deviceInfoModel, Configuration.getInstance().getVersionApp()));
        }
    }
    private Object onLoginResponseHandler = new Object() {
        public void onEventMainThread(LoginDriverResponse loginResponse) {
            LogUtil.log("START TEST LoginDriverResponse");
            // Success needs both a reply and driver info; a reply without driver info counts as
            // wrong credentials.
            if (loginResponse != null && loginResponse.getDriverInfo() != null) {
                LogUtil.log("Driver with id: " + loginResponse.getDriverInfo().getId() + " logged in");
                StorageUtils.setDriverId(loginResponse.getDriverInfo().getId());
                Configuration.getInstance().setCurrentDriver(loginResponse.getDriverInfo());
                Configuration.getInstance().setSecurityToken(loginResponse.getSecurity_token());
                // Clears the flag that onNullPointerEvent reads before showing the no-internet
                // dialog.
                Configuration.getInstance().setReconnecting(false);
                // RESULT_OK tells whichever activity started this screen for a result that the
                // session was restored.
                ReLoginActivity.this.setResult(RESULT_OK);
                ReLoginActivity.this.finish();
            } else {
                Toast toast = Toast.makeText(ReLoginActivity.this, getString(R.string.not_true_data), Toast.LENGTH_SHORT);
                toast.show();
                findViewById(R.id.enter).setEnabled(true);
                findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
            }
        }
    };

    private String getVersionApp() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }

    /**
     * Device type is fixed at 1; the new push token comes from StorageUtils and the old one from
     * Configuration, so the server can match the two.
     */
    private DeviceInfoModel getDeviceInfo() {
        DeviceInfoModel deviceInfoModel = new DeviceInfoModel();
        deviceInfoModel.setDeviceType(1);
        deviceInfoModel.setNewToken(StorageUtils.getRegistrationIdDriver());
        deviceInfoModel.setOldToken(Configuration.getInstance().getOldRegistrationId());
        return deviceInfoModel;
    }

    private void initialize() {
        Log.d("QQQQQQQQQQQQQQQQQQQ","init");
        // When offline, no request is sent and only the no-internet dialog opens, guarded by
        // internetoff so repeated ticks do not stack dialogs.
        if (CheckInternetConnection.internetAvailable(this)) {
            ServicesUtils.checkPlayServices(this);
            CheckVersionRequest checkVersionRequest = new CheckVersionRequest();
            checkVersionRequest.setClientType("DRIVER");
            // Sends the version held in Configuration, which login refreshes from the package
            // manager.
            checkVersionRequest.setVersion(Configuration.getInstance().getVersionApp());
            AppEventBus.getEventBus().post(checkVersionRequest);
        } else {
            internetOff();
        }
    }

    private void internetOff() {
        if (!internetoff) {
            Log.d("QQQQQQQQQQQQQQQQQQQ","internetoff");
            internetoff = true;
            final Intent dialog = new Intent(this, DialogQuestionSimple.class);
            // The dialog's result comes back as request code 3: Yes retries initialize, while No
            // or back finishes this screen.
            dialog.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            dialog.putExtra("button.no", "Нет");
            dialog.putExtra("button.yes", "Да");
            dialog.putExtra("title", getString(R.string.internet_connection));
            startActivityForResult(dialog, 3);
        }
    }

    /**
     * Обрабатываем ответы диалогов обновления версии и отсутствия интернета
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the optional update dialog (1) logs in with this version; cancelling 2 or 3
        // closes the screen.
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    checkingVersion = false;
                    login();
                    break;
                case 2:
                case 3:
                    finish();
                    break;
            }
        } else {
            // Any result other than RESULT_CANCELED counts as Yes: for both update dialogs, 1 and
            // 2, this opens a Play Store search and closes the screen.
            switch (requestCode) {
                case 1:
                case 2:
                    Uri address = Uri.parse("market://search?q=TDriver");
                    Intent openlink = new Intent(Intent.ACTION_VIEW, address);
                    startActivity(openlink);
                    finish();
                    break;
                case 3:
                    // Reset first so that, if the network is still down, initialize can open the
                    // dialog again.
                    internetoff = false;
                    initialize();
                    break;
            }
        }
    }

    public void startDialog(String text) {
        final Intent dialog = new Intent(getBaseContext(), DialogSimpleActivity.class);
        dialog.putExtra(ExtraNames.MESSAGE, text);
        startActivity(dialog);
    }

    /**
     * A NullPointerEvent whose check flag is set asks for an urgent update; otherwise the
     * no-internet dialog opens unless Configuration still marks the app as reconnecting.
     */
    private Object onNullPointerEvent = new Object() {
        public void onEventMainThread(NullPointerEvent e) {
            if (e.isCheck()) {
                ReLoginActivity.this.startDialog("Необходимо срочно обновиться");
            } else {
                if(!Configuration.getInstance().isReconnecting()) {
                    internetOff();
                }
            }
        }
    };
    private void receivedMessage(String message) {
        LogUtil.log(message);
    }

    /**
     * Has the public (View) signature of a layout click handler; it clears the reconnecting flag
     * and returns RESULT_CANCELED to the caller.
     */
    public void rExit(View view) {
        ReLoginActivity.this.setResult(RESULT_CANCELED);
        Configuration.getInstance().setReconnecting(false);
        ReLoginActivity.this.finish();
    }

    /**
     * Restarts the whole cycle: countdown, version checks and re-registration of the version
     * handler.
     */
    public void rRetry(View view) {
        startTimer();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick keeps the runnable from running against a destroyed activity;
        // the three handlers are then dropped from the bus.
        timerHandler.removeCallbacks(timerRunnable);
        AppEventBus.getEventBus().unregister(onLoginResponseHandler);
        AppEventBus.getEventBus().unregister(onNullPointerEvent);
        AppEventBus.getEventBus().unregister(onCheckVersionResponse);
        super.onDestroy();
    }
}
