/*
 * Settings screen that adjusts the screen brightness, the ring volume and the map type, toggles
 * the alarm button's label, and opens support and the app log. Each SeekBar and the Spinner gets
 * its starting value before its listener is attached, and later changes go straight to the window,
 * the system setting, AudioManager or StorageUtils. A CrashRespondedEvent on the bus closes the
 * screen; its handler is registered in onCreate and removed in onDestroy.
 */
package ru.renrizo.driver.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import ru.renrizo.common.activities.AppLogActivity;
import ru.renrizo.common.activities.BaseActivity;
import ru.renrizo.common.events.AppEventBus;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.TaxistoAppDriver;
import ru.renrizo.driver.event.ChangedTypeMapEvent;
import ru.renrizo.driver.event.CrashRespondedEvent;
import ru.renrizo.driver.utils.StorageUtils;

/**
 * Screen brightness, ring volume, map type, an alarm toggle, support, the app log and version
 * display.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Window brightness as a fraction: slider progress divided by 250, written back to the system
     * setting as this value times 250.
     */
    private float BackLightValue = 0.5f;
    private AudioManager amanager;
    /**
     * Only decides which label the alarm button shows; it starts false.
     */
    private boolean alarm = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(true, true, savedInstanceState);
        setContentView(R.layout.settings);
        AppEventBus.getEventBus().registerSilent(onCrashRespondedEvent);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.alarm).setOnClickListener(this);
        Button support = (Button) findViewById(R.id.support);
        support.setOnClickListener(this);
        SeekBar BackLightControl = (SeekBar) findViewById(R.id.backlightcontrol);
        float curBrightnessValue = 0;
        try {
            // Read from the system setting; if the setting is missing, the exception is logged and
            // the slider keeps its layout default.
            curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            Log.v("APPTAXI", "curBrightnessValue=" + curBrightnessValue);
            // Set before the listener is attached, so the starting value does not change the
            // window brightness.
            BackLightControl.setProgress((int) curBrightnessValue);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        BackLightControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                int SysBackLightValue = (int) (BackLightValue * 250);
                Log.v("APPTAXI", "SysBackLightValue_2=" + SysBackLightValue);
                // Stores the level system-wide only when the drag ends; for example, 0.5 becomes
                // 125.
                android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1 so the fraction never reaches 0: 0 gives 1/250 =
                // 0.004, while 125 gives 0.5.
                if (progress == 0) progress = 1;
                BackLightValue = progress / 250.0f;
                Log.v("APPTAXI", "BackLightValue_1=" + BackLightValue);
                // Applies to this window at once while dragging; the system value waits for
                // onStopTrackingTouch.
                WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
                layoutpars.screenBrightness = BackLightValue;
                getWindow().setAttributes(layoutpars);
            }
        });
        SeekBar SoundControl = (SeekBar) findViewById(R.id.soundcontrol);
        amanager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The slider's range equals the ring stream's volume range, so progress maps one-to-one
        // onto volume steps.
        SoundControl.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_RING));
        SoundControl.setKeyProgressIncrement(1);
        // Set before the listener is attached, so opening the screen changes no volume.
        SoundControl.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));
        SoundControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step is applied immediately, playing a sound and showing the system volume
                // UI.
                amanager.setStreamVolume(AudioManager.STREAM_RING, progress, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
            }
        });

        // The map type is kept as a list position; a new one redraws the main screen's map.
        Spinner mapType = (Spinner) findViewById(R.id.map_type);
        // The stored map type is a Spinner position, so it preselects that entry.
        mapType.setSelection(StorageUtils.getMapType());
        mapType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StorageUtils.setMapType(position);
                AppEventBus.getEventBus().post(new ChangedTypeMapEvent());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ((TextView) findViewById(R.id.version)).setText(Configuration.getInstance().getVersionApp());
    }

    @Override
    protected void onDestroy() {
        // Removes the crash handler added in onCreate, so the bus stops calling into this activity
        // once it is destroyed.
        AppEventBus.getEventBus().unregister(onCrashRespondedEvent);
        super.onDestroy();
    }

    private Object onCrashRespondedEvent = new Object() {
        // Closes the screen whenever a CrashRespondedEvent is posted while it is registered.
        public void onEvent(CrashRespondedEvent r) {
            finish();
        }
    };

    public void onLogClick(View view) {
        // Starts the app log screen with the application-wide context from TaxistoAppDriver rather
        // than this activity.
        Intent intent = new Intent(TaxistoAppDriver.getContext(), AppLogActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                finish();
            }
            break;
            case R.id.support: {
                Intent sup = new Intent(getBaseContext(), SupportActivity.class);
                startActivity(sup);
                break;
            }
            case R.id.alarm:
                // The first press shows the alarma_off text and sets the flag; the next press
                // restores alarm_button and clears it.
                if (!alarm) {
                    setTextValue(R.id.alarm, getString(R.string.alarma_off));
                    alarm = true;
                } else {
                    setTextValue(R.id.alarm, getString(R.string.alarm_button));
                    alarm = false;
                }
                break;
        }
    }

    @Override
    public void setTextValue(int id, String message) {
        // The id must belong to the settings layout; otherwise findViewById yields null and
        // setText throws.
        TextView textview = resolveTextView(id);
        textview.setText(message);
    }

    @Override
    public TextView resolveTextView(int id) {
        return (TextView) findViewById(id);
    }
}
