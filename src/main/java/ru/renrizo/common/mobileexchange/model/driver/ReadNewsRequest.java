/*
 * A request that adds one news id to the DriverRequest fields.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Marks a news item as read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReadNewsRequest extends DriverRequest {

    /**
     * 0 if it was never set.
     */
    private long newsId;

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }
}
