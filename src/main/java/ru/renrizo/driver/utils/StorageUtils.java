/*
 * Static accessors read and write single pieces of driver app state through AccessPreferences
 * under fixed keys: map and car-class choices, width, login, password and phone, ids, photo and
 * car URLs, avatar path, SMS code and push registration id. Each getter supplies a default when
 * nothing is stored. Most methods take their context from TaxistoApp, but the Driver registration
 * methods use TaxistoAppDriver and clear uses the context it is given. The registration id is
 * saved together with the app version, and reading it compares that version so that an id from
 * another version reads as empty. getPath stands apart and turns a content Uri into a file path.
 */
package ru.renrizo.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import ru.renrizo.common.AccessPreferences;
import ru.renrizo.common.TaxistoApp;
import ru.renrizo.common.model.VersionUtils;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.TaxistoAppDriver;

public class StorageUtils {

    /**
     * Used only through getIntentKey, which prepends it to a suffix.
     */
    private static final String INTENT_KEY = "ru.renrizo.client.intent.key.";
    /**
     * Built once at class load from INTENT_KEY, giving
     * "ru.renrizo.client.intent.key.profile.current".
     */
    public static final String KEY_CURRENT_PROFILE = getIntentKey("profile.current");
    /**
     * These two id keys are private, so the ids can only be reached through the getters and
     * setters below, which return -1 when nothing is stored.
     */
    private static final String KEY_DRIVER_ID = "key_driver_id";
    private static final String KEY_CLIENT_ID = "key_client_id";
    /**
     * These keys are public, so other code can address the same stored entries by name.
     */
    public static final String KEY_LOGIN = "key_login";
    public static final String KEY_PASSWORD = "key_password";
    public static final String KEY_WIDTH = "key_width";
    public static final String KEY_CARD_POSITION = "key_card_position";
    public static final String KEY_AUTO_TYPE = "key_auto_type";
    public static final String KEY_MAP_TYPE = "map_type";
    public static final String PHOTO_URL = "photo_url";
    public static final String CAR_URL_PREFIX = "car_url_";
    public static final String KEY_REG_ID = "registration_id";
    public static final String KEY_APP_VERSION = "app_version";
    private static final String PHONE = "phone";
    private static final String KEY_PATH_PICK_USER = "key_user_avatar_path";
    private final static String SMS_CODE = "sms_code";

    /**
     * A null or blank suffix is returned unchanged with no prefix, so getIntentKey("  ") gives "
     * " and not the prefix plus spaces.
     */
    private static String getIntentKey(String key) {
        if (key != null && !key.trim().isEmpty()) {
            return INTENT_KEY + key;
        } else {
            return key;
        }
    }

    /**
     * Returns 0 until setMapType stores a position.
     */
    public static int getMapType() {
        return AccessPreferences.get(TaxistoApp.getContext(), KEY_MAP_TYPE, 0);
    }

    public static void setMapType(int position) {
        AccessPreferences.put(TaxistoApp.getContext(), KEY_MAP_TYPE, position);
    }

    /**
     * Unlike the other position getters, this one defaults to 1, so a fresh install starts on the
     * second car class and not the first.
     */
    public static int getItemAutoClass() {
        return AccessPreferences.get(TaxistoApp.getContext(), KEY_AUTO_TYPE, 1);
    }

    public static void setItemAutoClass(int position) {
        AccessPreferences.put(TaxistoApp.getContext(), KEY_AUTO_TYPE, position);
    }

    public static int getItemCard() {
        return AccessPreferences.get(TaxistoApp.getContext(), KEY_CARD_POSITION, 0);
    }

    public static void setItemCard(int position) {
        AccessPreferences.put(TaxistoApp.getContext(), KEY_CARD_POSITION, position);
    }

    public static int getWidth() {
        return AccessPreferences.get(TaxistoApp.getContext(), KEY_WIDTH, 0);
    }

    public static void setWidth(int width) {
        AccessPreferences.put(TaxistoApp.getContext(), KEY_WIDTH, width);
    }

    /**
     * Returns null when no login has been saved, so callers must check before using it.
     */
    public static String getLogin() {
        return AccessPreferences.get(TaxistoApp.getContext(), KEY_LOGIN, null);
    }

    public static void setLogin(String login) {
        AccessPreferences.put(TaxistoApp.getContext(), KEY_LOGIN, login);
    }

    public static String getPassword() {
        return AccessPreferences.get(TaxistoApp.getContext(), KEY_PASSWORD, null);
    }
    
    public static String getPhone(){
        return AccessPreferences.get(TaxistoApp.getContext(), PHONE, null);
    }
    public static void setPhone(String phone) {
        AccessPreferences.put(TaxistoApp.getContext(), PHONE, phone);
    }
    public static void setPassword(String password){
        AccessPreferences.put(TaxistoApp.getContext(), KEY_PASSWORD, password);
    }

    /**
     * -1L is the "no driver stored" value, and any real id stored through setDriverId replaces it.
     */
    public static long getDriverId() {
        return AccessPreferences.get(TaxistoApp.getContext(), KEY_DRIVER_ID, -1L);
    }

    public static void setDriverId(long id) {
        AccessPreferences.put(TaxistoApp.getContext(), KEY_DRIVER_ID, id);
    }

    public static String getPhotoUrl() {
        return AccessPreferences.get(TaxistoApp.getContext(), PHOTO_URL, null);
    }

    public static void setPhotoUrl(String url) {
        AccessPreferences.put(TaxistoApp.getContext(), PHOTO_URL, url);
    }

    public static String getCarUrl1() {
        return getCarUrl(1);
    }

    public static void setCarUrl1(String url) {
        setCarUrl(url, 1);
    }

    public static String getCarUrl2() {
        return getCarUrl(2);
    }

    public static void setCarUrl2(String url) {
        setCarUrl(url, 2);
    }

    /**
     * The key is the prefix plus the number, so number 2 writes under "car_url_2". Any int forms a
     * key, not just 1 and 2.
     */
    public static void setCarUrl(String url, int number) {
        AccessPreferences.put(TaxistoApp.getContext(), CAR_URL_PREFIX + number, url);
    }

    public static String getCarUrl(int number) {
        return AccessPreferences.get(TaxistoApp.getContext(), CAR_URL_PREFIX + number, null);
    }

    public static long getClientId() {
        return AccessPreferences.get(TaxistoApp.getContext(), KEY_CLIENT_ID, -1L);
    }

    public static void setClientId(long id) {
        AccessPreferences.put(TaxistoApp.getContext(), KEY_CLIENT_ID, id);

    }

    /**
     * Returns null for a null Uri, the DATA column of the first row when the resolver returns a
     * cursor, or the Uri's own path when it returns none.
     */
    public static String getPath(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String path;
        if (uri != null) {
            // Only the DATA column is requested. getColumnIndexOrThrow below throws
            // IllegalArgumentException if the provider lacks that column.
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // An empty cursor has no row to read: no path.
                path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                cursor.close();
            } else {
                // With no cursor, the Uri's path component is used as is. For a file Uri this is
                // the file path.
                path = uri.getPath();
            }
        } else {
            path = null;
        }
        return path;
    }

    public static String getUserAvatarPath() {
        return AccessPreferences.get(TaxistoApp.getContext(), KEY_PATH_PICK_USER, null);
    }

    public static void setUserAvatarPath(String path) {
        AccessPreferences.put(TaxistoApp.getContext(), KEY_PATH_PICK_USER, path);
    }

    public static String getSmsCode() {
        return AccessPreferences.get(TaxistoApp.getContext(), SMS_CODE, null);
    }

    public static void setSmsCode(String smsCode) {
        AccessPreferences.put(TaxistoApp.getContext(), SMS_CODE, smsCode);
    }
    
    /**
     * The registration id and the current app version are written together, so that
     * getRegistrationId can later detect an app update and discard the id.
     */
    public static void storeRegistrationId(final String regId) {
        final int appVersion = VersionUtils.getAppVersion(TaxistoApp.getContext());
        AccessPreferences.put(TaxistoApp.getContext(), KEY_REG_ID, regId);
        AccessPreferences.put(TaxistoApp.getContext(), KEY_APP_VERSION, appVersion);
        LogUtil.log(String.format("Saving regId: %s on app version: %s ", regId, appVersion));
    }

    /**
     * Same as storeRegistrationId, but it writes and reads the version through the
     * TaxistoAppDriver context. getRegistrationIdDriver is the matching reader.
     */
    public static void storeRegistrationIdDriver(final String regId) {
        final int appVersion = VersionUtils.getAppVersion(TaxistoAppDriver.getContext());
        AccessPreferences.put(TaxistoAppDriver.getContext(), KEY_REG_ID, regId);
        AccessPreferences.put(TaxistoAppDriver.getContext(), KEY_APP_VERSION, appVersion);
        LogUtil.log(String.format("Saving regId: %s on app version: %s ", regId, appVersion));
    }

    /**
     * Returns "" when no id was stored, and also when the stored version differs from the running
     * one.
     */
    public static String getRegistrationId() {
        String registrationId = AccessPreferences.get(TaxistoApp.getContext(), KEY_REG_ID, "");
        // Integer.MIN_VALUE as the default makes a missing version count as a mismatch with any
        // real version, so the method returns "".
        int registeredVersion = AccessPreferences.get(TaxistoApp.getContext(), KEY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = VersionUtils.getAppVersion(TaxistoApp.getContext());
        // For example, an id stored under version 5 and read under version 6 gives 5 != 6, and ""
        // is returned even though the id is still stored.
        if (registeredVersion != currentVersion) {
            LogUtil.log("App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Driver-context counterpart of getRegistrationId, paired with storeRegistrationIdDriver.
     */
    public static String getRegistrationIdDriver() {
        String registrationId = AccessPreferences.get(TaxistoAppDriver.getContext(), KEY_REG_ID, "");
        int registeredVersion = AccessPreferences.get(TaxistoAppDriver.getContext(), KEY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = VersionUtils.getAppVersion(TaxistoAppDriver.getContext());
        if (registeredVersion != currentVersion) {
            LogUtil.log("App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Delegates to AccessPreferences.clear with the caller's context rather than TaxistoApp's.
     */
    public static void clear(Context context) {
        AccessPreferences.clear(context);
    }

}
