/*
 * Maps four payment types to integer codes and Android string resources. getByValue turns a stored
 * code back into a constant, and getStringValue resolves its label through a given Context.
 */
package ru.renrizo.common.model;

import android.content.Context;

import ru.renrizo.common.R;

public enum PaymentType {
    UNKNOWN(0, R.string.payment_type_unknown),
    CASH(1, R.string.payment_type_cash),
    CARD(2, R.string.payment_type_card),
    BONUSES(3, R.string.payment_type_bonuses);

    private int value;
    private int resourceId;

    PaymentType(int value, int resourceId) {
        this.value = value;
        this.resourceId = resourceId;
    }

    /**
     * Codes with no match fall back to UNKNOWN; for example, 2 returns CARD and 5 returns UNKNOWN.
     */
    public static PaymentType getByValue(int value) {
        PaymentType result = UNKNOWN;
        for (PaymentType paymentType : PaymentType.values()) {
            if (paymentType.getValue() == value) {
                result = paymentType;
                break;
            }
        }

        return result;
    }

    public String getStringValue(Context context) {
        return context.getString(resourceId);
    }

    public int getValue() {
        return value;
    }
}
