package ru.renrizo.driver;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import ru.renrizo.common.TaxistoApp;

/**
 * The driver app's Application: installs the crash logging handler and hands out analytics
 * trackers.
 */
public class TaxistoAppDriver extends TaxistoApp {

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        // The base application's setup runs before the database and the image loader start.
        super.onCreate();
        // Must run before any ActiveAndroid model is read or saved.
        ActiveAndroid.initialize(this);
        // The shared ImageLoader must be initialised before any image is displayed through it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Uncaught exceptions are logged first, then passed on to the handler that was set before.
        Thread.setDefaultUncaughtExceptionHandler(
                new CustomExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    /**
     * One tracker per name, made on first use.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        // The method is synchronized, so two threads asking for the same name at once still share
        // one Tracker.
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, new Tracker());
        }
        return mTrackers.get(trackerId);
    }
}
