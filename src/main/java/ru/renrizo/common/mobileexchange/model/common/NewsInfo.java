/*
 * Jackson-mapped news item with id, title, text, start time and a read flag. All values are kept
 * as sent.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A news item; timeOfStarting is epoch milliseconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsInfo {

    private long id;
    /**
     * Title and body are plain strings, null when absent.
     */
    private String title;
    private String textNews;
    private long timeOfStarting;
    /**
     * isReading maps this field to the JSON property reading; it is false when absent.
     */
    private boolean reading;

    /**
     * The empty constructor lets Jackson create the item and fill it through the setters.
     */
    public NewsInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextNews() {
        return textNews;
    }

    public void setTextNews(String textNews) {
        this.textNews = textNews;
    }

    public long getTimeOfStarting() {
        return timeOfStarting;
    }

    public void setTimeOfStarting(long timeOfStarting) {
        this.timeOfStarting = timeOfStarting;
    }

    public boolean isReading() {
        return reading;
    }

    public void setReading(boolean reading) {
        this.reading = reading;
    }
}
