/*
 * Holds one string, sjson, through a getter and setter; null until set.
 */
package ru.renrizo.driver.event;

public class CrashRespondedEvent{
    private String sjson;

    public String getSjson() {
        return sjson;
    }

    public void setSjson(String sjson) {
        this.sjson = sjson;
    }
}
