/*
 * Holds one boolean flag, false by default, that is read through isUpd.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class LifeTimeBonusCardResponse {
    private boolean upd;

    public boolean isUpd() {
        return upd;
    }

    public void setUpd(boolean upd) {
        this.upd = upd;
    }
}
