/*
 * Holder for a numeric code and a message, embedded in answers such as CheckVersionResponse. A new
 * instance has code 0 and a null message until Jackson or a setter fills it.
 */
package ru.renrizo.common.mobileexchange.model.common;

/**
 * Error code and message of an answer: 0 means success.
 */
public class ErrorCodeHelper {
    private int errorCode;

    private String errorMessage;

    public ErrorCodeHelper() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
