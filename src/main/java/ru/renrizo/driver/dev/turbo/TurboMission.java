/*
 * Holds one turbo mission's address list, service list, comment and two money amounts, with
 * getters and setters, and computes the total as initial plus extra money. The lists are kept by
 * reference, so later changes the caller makes to them show up here.
 */
package ru.renrizo.driver.dev.turbo;

import java.util.List;

import ru.renrizo.driver.dev.model.Service;

public class TurboMission
{
    private List<String> addressList;
    private List<Service> serviceList;
    private String comment;

    /**
     * The zero default never survives, because the only constructor assigns both amounts.
     */
    private int initialMoney = 0;
    private int plusMoney = 0;

    public TurboMission(List<String> addressList, List<Service> serviceList, String comment, int initialMoney, int plusMoney)
    {
        this.addressList = addressList;
        this.serviceList = serviceList;
        this.comment = comment;
        this.initialMoney = initialMoney;
        this.plusMoney = plusMoney;
    }

    public List<String> getAddressList()
    {
        return addressList;
    }

    public void setAddressList(List<String> addressList)
    {
        this.addressList = addressList;
    }

    public List<Service> getServiceList()
    {
        return serviceList;
    }

    public void setServiceList(List<Service> serviceList)
    {
        this.serviceList = serviceList;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public int getInitialMoney()
    {
        return initialMoney;
    }

    public void setInitialMoney(int initialMoney)
    {
        this.initialMoney = initialMoney;
    }

    public int getPlusMoney()
    {
        return plusMoney;
    }

    public void setPlusMoney(int plusMoney)
    {
        this.plusMoney = plusMoney;
    }

    /**
     * Computed on each call rather than stored, so it follows the setters; with 400 initial and
     * 100 plus it returns 500.
     */
    public int getResultMoney()
    {
        return initialMoney + plusMoney;
    }
}
