/*
 * Plain data record of one order: date and time strings, two money amounts, a list of address
 * strings and an accepted flag, all public and mutable.
 */
package ru.renrizo.driver.dev.portrait.model;

import java.util.List;

public class Order
{
    public String date;
    public String time;
    public int money;
    public int turboMoney;
    public List<String> addresses;
    /**
     * Starts false; only the six-argument constructor sets it.
     */
    public boolean accepted = false;

    public Order(String date, String time, int money, int turboMoney, List<String> addresses)
    {
        this.date = date;
        this.time = time;
        this.money = money;
        this.turboMoney = turboMoney;
        this.addresses = addresses;
    }

    public Order(String date, String time, int money, int turboMoney, List<String> addresses, boolean accepted)
    {
        this(date, time, money, turboMoney, addresses);
        this.accepted = accepted;
    }
}
