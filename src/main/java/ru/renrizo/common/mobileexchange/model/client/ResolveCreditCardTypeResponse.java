/*
 * Response model holding a single String card type, null until set, with a getter and setter.
 */
package ru.renrizo.common.mobileexchange.model.client;

public class ResolveCreditCardTypeResponse {

    private String typeCreditCard;

    public String getTypeCreditCard() {
        return typeCreditCard;
    }

    public void setTypeCreditCard(String typeCreditCard) {
        this.typeCreditCard = typeCreditCard;
    }
}
