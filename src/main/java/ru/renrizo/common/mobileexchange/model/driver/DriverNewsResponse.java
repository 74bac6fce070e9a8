/*
 * Holds the driver news list plus an error-code object; Jackson fills both through the setters and
 * skips any JSON properties the class does not declare.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;
import ru.renrizo.common.mobileexchange.model.common.NewsInfo;

import java.util.List;

/**
 * News for the driver, with the error code in a nested object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverNewsResponse {

    private ErrorCodeHelper errorCodeHelper;
    /**
     * Stays null when the JSON has no newsInfoList, so callers should check it before iterating.
     */
    private List<NewsInfo> newsInfoList;

    public ErrorCodeHelper getErrorCodeHelper() {
        return errorCodeHelper;
    }

    public void setErrorCodeHelper(ErrorCodeHelper errorCodeHelper) {
        this.errorCodeHelper = errorCodeHelper;
    }

    public List<NewsInfo> getNewsInfoList() {
        return newsInfoList;
    }

    public void setNewsInfoList(List<NewsInfo> newsInfoList) {
        this.newsInfoList = newsInfoList;
    }
}
