/*
 * Jackson answer with one flag, sendSms, read through isSendSms. The flag is false when the JSON
 * omits it.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Says whether the SMS was sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SmsSendDefaultResponse {

    private boolean sendSms;

    public boolean isSendSms() {
        return sendSms;
    }

    public void setSendSms(boolean sendSms) {
        this.sendSms = sendSms;
    }
}
