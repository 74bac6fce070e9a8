package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.NewsInfo;

/**
 * The news the driver has not read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverFreshNewsResponse {
    /**
     * Null when the JSON omits the list, so check before iterating.
     */
    private List<NewsInfo> newsInfoList;

    public List<NewsInfo> getNewsInfoList() {
        return newsInfoList;
    }

    public void setNewsInfoList(List<NewsInfo> newsInfoList) {
        this.newsInfoList = newsInfoList;
    }
}
