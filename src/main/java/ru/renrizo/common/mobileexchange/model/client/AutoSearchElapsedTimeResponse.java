/*
 * Response model that pairs an integer elapsed time with an ErrorCodeHelper held as a field rather
 * than inherited.
 */
package ru.renrizo.common.mobileexchange.model.client;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

public class AutoSearchElapsedTimeResponse {

    private int elapsedTime;
    /**
     * Starts as a fresh ErrorCodeHelper, so the getter returns null only if a caller has set null.
     */
    private ErrorCodeHelper errorCodeHelper = new ErrorCodeHelper();

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public ErrorCodeHelper getErrorCodeHelper() {
        return errorCodeHelper;
    }

    public void setErrorCodeHelper(ErrorCodeHelper errorCodeHelper) {
        this.errorCodeHelper = errorCodeHelper;
    }
}
