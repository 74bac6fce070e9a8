package ru.renrizo.driver.models;

import ru.renrizo.common.mobileexchange.model.common.rates.ServicePriceInfo;

/**
 * A row of the services list: a service and whether it is checked.
 */
public class Services {
    private ServicePriceInfo price;
    /**
     * Flipped by each row click in ServicesAdapter and read by its getChecked.
     */
    private boolean checked;

    public Services(ServicePriceInfo price, boolean checked) {
        this.price = price;
        this.checked = checked;
    }

    public ServicePriceInfo getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
