/*
 * Holds one purse entry as six strings: date, time, mission number, a from-to text, consumption
 * and coming. Fields are public, and the no-argument constructor leaves them null for direct
 * filling. The full constructor takes date before time, unlike the field order, so arguments must
 * follow the constructor's order.
 */
package ru.renrizo.driver.models;

public class Purse {

    public String time;
    public String date;
    public String numberMission;
    public String fromTo;
    public String consumption;
    public String coming;

    public Purse() {
    }

    public Purse(String date, String time, String numberMission, String fromTo, String consumption, String coming) {
        this.date = date;
        this.time = time;
        this.numberMission = numberMission;
        this.fromTo = fromTo;
        this.consumption = consumption;
        this.coming = coming;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getNumberMission() {
        return numberMission;
    }

    public String getFromTo() {
        return fromTo;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getComing() {
        return coming;
    }
}
