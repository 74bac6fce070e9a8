/*
 * Value holder for one turbo client. All six fields are set in the constructor, and there are no
 * setters.
 */
package ru.renrizo.driver.dev.turbo;

/**
 * A turbo client's card: name, rating, phone, photo address and the mission offered.
 */
public class TurboProfile
{
    private TurboMission turboMission;
    private String name;
    private String rating;
    /**
     * rating and ratingAsText are stored as two separate strings; nothing here derives one from
     * the other.
     */
    private String ratingAsText;
    private String phoneNumber;
    private String photoUrl;

    public TurboProfile(TurboMission turboMission, String name, String rating, String ratingAsText, String phoneNumber, String photoUrl)
    {
        this.turboMission = turboMission;
        this.name = name;
        this.rating = rating;
        this.ratingAsText = ratingAsText;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
    }

    public TurboMission getTurboMission()
    {
        return turboMission;
    }

    public String getName()
    {
        return name;
    }

    public String getRating()
    {
        return rating;
    }

    public String getRatingAsText()
    {
        return ratingAsText;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }
}
