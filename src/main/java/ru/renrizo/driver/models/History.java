/*
 * Holds one history row as five strings: date, time, whence, where and price. The fields are
 * public and the no-argument constructor leaves them null, so they can be filled directly; the
 * getter for date is named getData.
 */
package ru.renrizo.driver.models;

public class History{
    public String date;
    public String time;
    public String whence;
    public String where;
    public String price;

    public History() {}

    public History(String date, String time, String whence, String where, String price) {
        this.date = date;
        this.time = time;
        this.whence = whence;
        this.where = where;
        this.price = price;
    }

    public String getData() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getWhence() {
        return whence;
    }

    public String getWhere() {
        return where;
    }

    public String getPrice() {
        return price;
    }
}
