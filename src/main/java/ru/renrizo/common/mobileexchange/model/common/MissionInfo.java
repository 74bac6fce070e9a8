/*
 * Jackson-mapped mission, sent to and from the server and listed in trip histories. It nests
 * ClientInfo, DriverInfo, two ItemLocation points and a list of MissionAddressesInfo, so reading
 * one mission builds the whole tree. Each property is a getter/setter pair of the same name. The
 * lists start empty, but the nested objects start null, so callers check clientInfo, driverInfo
 * and the locations before use.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A mission (order). Ids are long, prices double, times epoch milliseconds, the distance in metres.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionInfo {

    private long id;
    /**
     * Street text of both ends. The city and region fields below give more of the same places, and
     * nothing here keeps them consistent.
     */
    private String addressFrom;
    private String addressTo;
    private String cityFrom;
    private String cityTo;
    private String regionFrom;
    private String regionTo;
    /**
     * An int that stays 0 when the JSON omits it.
     */
    private int porchNumber;
    private String comment;
    /**
     * Option codes as integers, starting as an empty list.
     */
    private List<Integer> options = new ArrayList<Integer>();
    private ClientInfo clientInfo;
    private DriverInfo driverInfo;
    /**
     * Coordinates, held apart from the address strings; either may be null.
     */
    private ItemLocation locationFrom;
    private ItemLocation locationTo;
    /**
     * Each of the four stage times stays 0 when absent. As epoch milliseconds, 0 is the epoch
     * itself rather than a real time.
     */
    private long timeOfRequesting;
    private long timeOfStart;
    private long timeOfSeating;
    private long timeOfArriving;
    /**
     * Held apart from price, and both are double. Sums carry binary rounding, for example 0.1 +
     * 0.2 gives 0.30000000000000004, so totals need rounding before display.
     */
    private double expectedPrice;
    private double price;
    /**
     * An extra amount kept apart from price; nothing in this class adds it in.
     */
    private double sumIncrease;
    /**
     * Both types are int codes whose meanings are not defined in this class.
     */
    private int autoType;
    private int paymentType;
    private double rating;
    /**
     * These booleans map to the JSON names booked, fixedMission, rerouting and useBonuses through
     * the is-getters, and default to false.
     */
    private boolean booked;
    private boolean fixedMission;
    private boolean rerouting;
    private boolean useBonuses;
    /**
     * Whole metres as a long, so 2.5 km is 2500.
     */
    private long distance;
    /**
     * Integers with no unit given here; the list is empty when the JSON has none.
     */
    private List<Integer> expectedArrivalTimes = new ArrayList<Integer>();
    /**
     * Route addresses as objects, each holding one string; the list starts empty.
     */
    private List<MissionAddressesInfo> missionAddressesInfos = new ArrayList<MissionAddressesInfo>();

    /**
     * Jackson needs this no-argument constructor to create a mission before filling it through the
     * setters.
     */
    public MissionInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddressFrom() {
        return addressFrom;
    }

    public void setAddressFrom(String addressFrom) {
        this.addressFrom = addressFrom;
    }

    public String getAddressTo() {
        return addressTo;
    }

    public void setAddressTo(String addressTo) {
        this.addressTo = addressTo;
    }

    public String getCityFrom() {
        return cityFrom;
    }

    public void setCityFrom(String cityFrom) {
        this.cityFrom = cityFrom;
    }

    public String getCityTo() {
        return cityTo;
    }

    public void setCityTo(String cityTo) {
        this.cityTo = cityTo;
    }

    public String getRegionFrom() {
        return regionFrom;
    }

    public void setRegionFrom(String regionFrom) {
        this.regionFrom = regionFrom;
    }

    public String getRegionTo() {
        return regionTo;
    }

    public void setRegionTo(String regionTo) {
        this.regionTo = regionTo;
    }

    public int getPorchNumber() {
        return porchNumber;
    }

    public void setPorchNumber(int porchNumber) {
        this.porchNumber = porchNumber;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The list getters return the live list, so a caller's add or remove changes this mission.
     */
    public List<Integer> getOptions() {
        return options;
    }

    /**
     * Accepts null, which replaces the empty default.
     */
    public void setOptions(List<Integer> options) {
        this.options = options;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public ItemLocation getLocationFrom() {
        return locationFrom;
    }

    public void setLocationFrom(ItemLocation locationFrom) {
        this.locationFrom = locationFrom;
    }

    public ItemLocation getLocationTo() {
        return locationTo;
    }

    public void setLocationTo(ItemLocation locationTo) {
        this.locationTo = locationTo;
    }

    public long getTimeOfRequesting() {
        return timeOfRequesting;
    }

    public void setTimeOfRequesting(long timeOfRequesting) {
        this.timeOfRequesting = timeOfRequesting;
    }

    public long getTimeOfStart() {
        return timeOfStart;
    }

    public void setTimeOfStart(long timeOfStart) {
        this.timeOfStart = timeOfStart;
    }

    public long getTimeOfSeating() {
        return timeOfSeating;
    }

    public void setTimeOfSeating(long timeOfSeating) {
        this.timeOfSeating = timeOfSeating;
    }

    public long getTimeOfArriving() {
        return timeOfArriving;
    }

    public void setTimeOfArriving(long timeOfArriving) {
        this.timeOfArriving = timeOfArriving;
    }

    public double getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSumIncrease() {
        return sumIncrease;
    }

    public void setSumIncrease(double sumIncrease) {
        this.sumIncrease = sumIncrease;
    }

    public int getAutoType() {
        return autoType;
    }

    public void setAutoType(int autoType) {
        this.autoType = autoType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public boolean isFixedMission() {
        return fixedMission;
    }

    public void setFixedMission(boolean fixedMission) {
        this.fixedMission = fixedMission;
    }

    public boolean isRerouting() {
        return rerouting;
    }

    public void setRerouting(boolean rerouting) {
        this.rerouting = rerouting;
    }

    public boolean isUseBonuses() {
        return useBonuses;
    }

    public void setUseBonuses(boolean useBonuses) {
        this.useBonuses = useBonuses;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public List<Integer> getExpectedArrivalTimes() {
        return expectedArrivalTimes;
    }

    public void setExpectedArrivalTimes(List<Integer> expectedArrivalTimes) {
        this.expectedArrivalTimes = expectedArrivalTimes;
    }

    public List<MissionAddressesInfo> getMissionAddressesInfos() {
        return missionAddressesInfos;
    }

    public void setMissionAddressesInfos(List<MissionAddressesInfo> missionAddressesInfos) {
        this.missionAddressesInfos = missionAddressesInfos;
    }
}
