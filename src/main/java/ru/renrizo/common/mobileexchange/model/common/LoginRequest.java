/*
 * Sign-in body, built either with all four values at once or through setters. When reading,
 * Jackson uses the no-argument constructor and the setters; when writing, it uses the getters.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.push.DeviceInfoModel;

/**
 * Sign-in with login and password, the device and the app's version.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRequest {

    private String login;
    /**
     * Held as plain text in this object and written as the JSON property password.
     */
    private String password;
    /**
     * Nested object, written as its own JSON block under deviceInfo.
     */
    private DeviceInfoModel deviceInfo;
    private String versionApp;

    public LoginRequest() {
    }

    /**
     * Stores the arguments as given, without null checks.
     */
    public LoginRequest(String login, String password, DeviceInfoModel deviceInfo, String versionApp) {
        this.login = login;
        this.password = password;
        this.deviceInfo = deviceInfo;
        this.versionApp = versionApp;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public DeviceInfoModel getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoModel deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }
}
