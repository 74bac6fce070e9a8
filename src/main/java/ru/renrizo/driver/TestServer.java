/*
 * Serves fixed in-memory test data for the driver app through one shared instance: five open
 * missions and five booked missions, driver and payment info, a route of map points, price entries
 * and fare detail rows. The constructor builds the open missions and then calls initListBooked, so
 * both lists exist as soon as getInstance returns. Several getters rebuild or overwrite their
 * result on every call instead of caching it. The booked list is changed in place by setBooked,
 * while two public counters change only through their own setters and are not derived from the
 * list.
 */
package ru.renrizo.driver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.ClientInfo;
import ru.renrizo.common.mobileexchange.model.common.DriverInfo;
import ru.renrizo.common.mobileexchange.model.common.ItemLocation;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.rates.PaymentInfo;
import ru.renrizo.common.mobileexchange.model.common.rates.ServicePriceInfo;
import ru.renrizo.driver.models.DetailsModel;
import ru.yandex.yandexmapkit.utils.GeoPoint;

public class TestServer {

    /**
     * Created eagerly when the class loads and returned by getInstance, though the public
     * constructor still allows other instances with their own data.
     */
    private static final TestServer INSTANCE = new TestServer();

    private final String login = "222222";
    private String password = "123456";
    /**
     * Reused object: getDriverInfo rewrites its fields and returns this same instance every time.
     */
    private DriverInfo driverInfo;


    private PaymentInfo paymentInfo;
    private int TimeOfAssigning;


    private int time;
    /**
     * Open missions in id order 1 to 5, filled by the constructor and returned as-is by
     * getMission, so callers share this list and can modify it.
     */
    private List<MissionInfo> mMission;


    public TestServer(){
        driverInfo  = new DriverInfo();
        paymentInfo = new PaymentInfo();

        MissionInfo mission = new MissionInfo();
        mission.setAddressFrom("ул Пролетарская 2");
        mission.setAddressTo("ул Красноярская 132");



        ItemLocation locationFrom = new ItemLocation();
        locationFrom.setLatitude(55.026822);
        locationFrom.setLongitude(82.950864);


        ItemLocation locationTo =new ItemLocation();
        locationTo.setLatitude(55.043125);
        locationTo.setLongitude(82.897760);


        mission.setLocationTo(locationTo);
        mission.setLocationFrom(locationFrom);


        // One ClientInfo object is created here and passed to all five missions below.
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setPicureUrl("http://100facts.ru/wp-content/uploads/2013/04/%D0%BC%D0%BE%D0%B1%D0%B8%D0%BB%D1%8C%D0%BD%D1%8B%D0%B9-%D1%82%D0%B5%D0%BB%D0%B5%D1%84%D0%BE%D0%BD.jpg");
        clientInfo.setFirstName("Тестов");
        clientInfo.setLastName("Иван");
        clientInfo.setPhone("+70000000000");

        mission.setClientInfo(clientInfo);
        // getDriverInfo returns the shared driverInfo each time, so every mission is given the
        // same object, refreshed to the same values.
        mission.setDriverInfo(getDriverInfo());
        mission.setId(1L);

        // All five missions get the same request time, taken once here.
        Calendar now = Calendar.getInstance();


        mission.setTimeOfRequesting(now.getTimeInMillis());

        // The list is created only after the first mission is built; missions are appended in id
        // order.
        mMission = new ArrayList<MissionInfo>();
        mMission.add(mission);


        MissionInfo mission1 = new MissionInfo();
        mission1.setAddressFrom("ул.Титова 5");
        mission1.setAddressTo("ул.Немировича-Данченко 61");



        ItemLocation locationFrom1 = new ItemLocation();
        locationFrom1.setLatitude(54.982235);
        locationFrom1.setLongitude(82.887130);


        ItemLocation locationTo1 =new ItemLocation();
        locationTo1.setLatitude(54.971124);
        locationTo1.setLongitude(82.876814);


        mission1.setLocationTo(locationTo1);
        mission1.setLocationFrom(locationFrom1);


        mission1.setClientInfo(clientInfo);
        mission1.setDriverInfo(getDriverInfo());
        mission1.setId(2L);

        mission1.setTimeOfRequesting(now.getTimeInMillis());





        mMission.add(mission1);



        //3
        MissionInfo mission3 = new MissionInfo();
        mission3.setAddressFrom("ул.Петухова 18");
        mission3.setAddressTo("ул.Большевистская 101");



        ItemLocation locationFrom3 = new ItemLocation();
        locationFrom3.setLatitude(54.941422);
        locationFrom3.setLongitude(82.901088);


        ItemLocation locationTo3 =new ItemLocation();
        locationTo3.setLatitude(55.005147);
        locationTo3.setLongitude(82.945656);


        mission3.setLocationTo(locationTo3);
        mission3.setLocationFrom(locationFrom3);


        mission3.setClientInfo(clientInfo);
        mission3.setDriverInfo(getDriverInfo());
        mission3.setId(3L);

        mission3.setTimeOfRequesting(now.getTimeInMillis());

        mMission.add(mission3);


        //4
        MissionInfo mission4 = new MissionInfo();
        mission4.setAddressFrom("ул.Петухова 104А");
        mission4.setAddressTo("Морской просп. 48");




        ItemLocation locationFrom4 = new ItemLocation();
        locationFrom4.setLatitude(54.941829);
        locationFrom4.setLongitude(82.923312);


        ItemLocation locationTo4 =new ItemLocation();
        locationTo4.setLatitude(54.835603);
        locationTo4.setLongitude(83.098321);


        mission4.setLocationTo(locationTo4);
        mission4.setLocationFrom(locationFrom4);


        mission4.setClientInfo(clientInfo);
        mission4.setDriverInfo(getDriverInfo());
        mission4.setId(4L);

        mission4.setTimeOfRequesting(now.getTimeInMillis());

        mMission.add(mission4);


        //5
        MissionInfo mission5 = new MissionInfo();
        mission5.setAddressFrom("ул.Тенистая 13");
        mission5.setAddressTo("ул.Арбузова 1");




        ItemLocation locationFrom5 = new ItemLocation();
        locationFrom5.setLatitude(54.963215);
        locationFrom5.setLongitude(83.062377);


        ItemLocation locationTo5 =new ItemLocation();
        locationTo5.setLatitude(54.869576);
        locationTo5.setLongitude(83.100413);


        mission5.setLocationTo(locationTo5);
        mission5.setLocationFrom(locationFrom5);


        mission5.setClientInfo(clientInfo);
        mission5.setDriverInfo(getDriverInfo());
        mission5.setId(5L);

        mission5.setTimeOfRequesting(now.getTimeInMillis());

        mMission.add(mission5);




        // Runs last so the booked list exists before getInstance can hand out the instance; it
        // reuses driverInfo, which is already set.
        initListBooked();

    }



/**
 * Rebuilds six fixed points on every call and also stores them in the public location field,
 * replacing the list a caller may hold from that field; the return type is a raw List holding
 * GeoPoint values.
 */
public List getLocation(){
    location = new ArrayList<>();
    location.add(new GeoPoint(55.047670, 82.938546));
    location.add(new GeoPoint(55.047829, 82.940336));
    location.add(new GeoPoint(55.047036, 82.940543));
    location.add(new GeoPoint(55.045733, 82.940880));
    location.add(new GeoPoint(55.044135, 82.939192));
    location.add(new GeoPoint(55.043749, 82.935071));
    return location;
}

    /**
     * Null until getLocation is first called.
     */
    public List<GeoPoint> location;

    private List<DetailsModel> detailsList;
    /**
     * Builds three rows per call: a fixed 100 row, the distance part as total price minus that
     * 100, and stops at 50 each with the count in the label. With the total at 500 from
     * getPaymentInfo and 3 stops, the amounts read 100, 400 and 150.
     */
    public List<DetailsModel> getDetailsList(){
        detailsList = new ArrayList<DetailsModel>();
        detailsList.add(new DetailsModel("Подача машины","100"));
        detailsList.add(new DetailsModel("Расстояние", String.valueOf(getPaymentInfo().getTotalPrice()-100)));
        // Configuration is queried twice, so a stop count that changes between the calls would
        // make label and amount disagree.
        detailsList.add(new DetailsModel("Остановки("+Configuration.getInstance().getStopTrip()+")", String.valueOf(Configuration.getInstance().getStopTrip()*50)));
        return detailsList;
    }


    /**
     * Counters start at 0 and 5, matching the five entries built by initListBooked, but the
     * setters move them by one without bounds, so BookedNew goes below zero on a sixth
     * setBookedNew call.
     */
    public int BookedAssigned = 0;
    public int BookedNew = 5;

    public void setBookedNew() {
        BookedNew = BookedNew-1;
    }
    public void setBookedAssigned() {
        BookedAssigned  = BookedAssigned +1;
    }

    /**
     * Public, so it can be read or set directly as well as through the accessors below.
     */
    public boolean isMissionPaused = false;

    public boolean isMissionPaused() {
        return isMissionPaused;
    }

    public void setMissionPaused(boolean missionPaused) {
        isMissionPaused = missionPaused;
    }

    /**
     * Returns the live entry, not a copy; position counts from 0, so position 0 is the mission
     * with id 1, and an index outside 0 to 4 throws IndexOutOfBoundsException.
     */
    public MissionInfo getBooked(int position){

        return mListBooked.get(position);


    }

    /**
     * Replaces mListBooked with a fresh list of five missions with ids 1 to 5, so calling it again
     * discards fixed flags set by setBooked. All five share one new ClientInfo and the driverInfo
     * object, each starts unfixed with a price below its expected price, and their start times
     * fall on one day but are not in time order.
     */
    public void initListBooked (){
        MissionInfo booked = new MissionInfo();
        booked.setAddressFrom("ул. Кропоткина 130/5");
        booked.setAddressTo("ул. Залесского 6/14");

        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setFirstName("Тестов");
        clientInfo.setLastName("Иван");
        clientInfo.setPhone("+70000000000");
        clientInfo.setPicureUrl("http://100facts.ru/wp-content/uploads/2013/04/%D0%BC%D0%BE%D0%B1%D0%B8%D0%BB%D1%8C%D0%BD%D1%8B%D0%B9-%D1%82%D0%B5%D0%BB%D0%B5%D1%84%D0%BE%D0%BD.jpg");

        booked.setClientInfo(clientInfo);
        booked.setUseBonuses(false);
        booked.setFixedMission(false);
        booked.setPrice(250);
        booked.setExpectedPrice(500);
        booked.setDriverInfo(getDriverInfo());
        booked.setId(1);
        // The month argument is zero-based because getDate passes it straight to Calendar.MONTH.
        Date date = getDate(2014, 5, 7, 21, 0);
        booked.setTimeOfStart(date.getTime());

        mListBooked = new ArrayList<MissionInfo>();
        mListBooked.add(booked);

        //2


        booked = new MissionInfo();
        booked.setAddressFrom("ул.Титова 5");
        booked.setAddressTo("ул.Немировича-Данченко 61");

        booked.setClientInfo(clientInfo);
        booked.setUseBonuses(false);
        booked.setFixedMission(false);
        booked.setPrice(1000);
        booked.setExpectedPrice(1500);
        booked.setDriverInfo(getDriverInfo());
        booked.setId(2);
       date = getDate(2014, 5, 7, 16, 30);
        booked.setTimeOfStart(date.getTime());

        mListBooked.add(booked);

        //3

        booked = new MissionInfo();
        booked.setAddressFrom("ул.Петухова 18");
        booked.setAddressTo("ул.Большевистская 101");

        booked.setClientInfo(clientInfo);
        booked.setUseBonuses(false);
        booked.setFixedMission(false);
        booked.setPrice(800);
        booked.setExpectedPrice(900);
        booked.setDriverInfo(getDriverInfo());
        booked.setId(3);
        date = getDate(2014, 5, 7, 12, 45);
        booked.setTimeOfStart(date.getTime());

        mListBooked.add(booked);

        //4


        booked = new MissionInfo();
        booked.setAddressFrom("ул.Восход 18");
        booked.setAddressTo("ул.Блюхера 39");

        booked.setClientInfo(clientInfo);
        booked.setUseBonuses(false);
        booked.setFixedMission(false);
        booked.setPrice(940);
        booked.setExpectedPrice(1100);
        booked.setDriverInfo(getDriverInfo());
        booked.setId(4);
        date = getDate(2014, 5, 7, 11, 10);
        booked.setTimeOfStart(date.getTime());

        mListBooked.add(booked);

        //5
        booked = new MissionInfo();
        booked.setAddressFrom("ул.Станиславского 23");
        booked.setAddressTo("ул.Троллейная 93");

        booked.setClientInfo(clientInfo);
        booked.setUseBonuses(false);
        booked.setFixedMission(false);
        booked.setPrice(450);
        booked.setExpectedPrice(700);
        booked.setDriverInfo(getDriverInfo());
        booked.setId(5);
        date = getDate(2014, 5, 7, 15, 25);
        booked.setTimeOfStart(date.getTime());

        mListBooked.add(booked);

    }
    /**
     * Assigned only by initListBooked; declaring it after its first use is allowed for fields.
     */
    private List<MissionInfo> mListBooked;

    /**
     * Returns the live list, so changes made by setBooked show up through it.
     */
    public List<MissionInfo> getListBooked(){return mListBooked;}

    public int getTimeOfAssigning() {
        return TimeOfAssigning;
    }

    public void setTimeOfAssigning(int timeOfAssigning) {
        TimeOfAssigning = timeOfAssigning;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public PaymentInfo getPaymentInfo() {
        // Fields are overwritten on every call, so values a caller sets on the returned object
        // last only until the next call; the distance comes from Configuration, cast to long,
        // which drops any fraction.
        paymentInfo.setDistanceInFact((long)Configuration.getInstance().getDistance());
        paymentInfo.setWaitingOverFree(5);
        paymentInfo.setUseBonuses(false);
        paymentInfo.setMissionTime(20);
        paymentInfo.setBonusesAmount(450);
        paymentInfo.setTotalPrice(500);
        return paymentInfo;
    }

    public List<ServicePriceInfo> getServicePriceInfo(){
        // A new list per call with six entries whose first arguments run 0 to 5.
        List<ServicePriceInfo> prices = new ArrayList<ServicePriceInfo>();
        prices.add(new ServicePriceInfo(0,300));
        prices.add(new ServicePriceInfo(1,200));
        prices.add(new ServicePriceInfo(2,400));
        prices.add(new ServicePriceInfo(3,350));
        prices.add(new ServicePriceInfo(4,660));
        prices.add(new ServicePriceInfo(5,860));
        return prices;
    }

    public static TestServer getInstance() {
        return INSTANCE;
    }

    public List<MissionInfo> getMission() {
        return mMission;
    }

    public DriverInfo getDriverInfo() {
        // Resets every field on each call, which also undoes any change a caller made to the
        // shared object.
        driverInfo.setId(1L);
        driverInfo.setFirstName("Пушкин");
        driverInfo.setLastName("Александр");
        driverInfo.setAutoClass(1);
        driverInfo.setAutoColor("белый");
        driverInfo.setBalance(300);
        driverInfo.setAutoNumber("A 778 TC 54");
        driverInfo.setAutoModel("Toyota Corolla");
        driverInfo.setPhone("+70000000000");
        driverInfo.setPhotoUrl("http://photos.example/driver.jpg");
        // A new photo list is built each time and replaces the previous one.
        List<String> cars = new ArrayList<String>();
        cars.add("http://carpaper.net/wp-content/uploads/2014/01/2012-toyota-corolla-s-white-picture.jpg");
        cars.add("http://citybus16.ru/bag/TC2.jpg");
        driverInfo.setPhotosCarsUrl(cars);
        driverInfo.setTotalRating(27.5);
        return driverInfo;
    }


    public void setBooked(int position){

        // Marks the entry at position fixed in place; the BookedNew and BookedAssigned counters
        // are not touched here.
        mListBooked.get(position).setFixedMission(true);

    }


    public static Date getDate(int year, int monthOfYear, int dayOfMonth,
            int hourOfDay, int minute) {
            // Starts from the current time in the default time zone and overwrites every field
            // down to the millisecond, so the result depends only on the arguments and the device
            // time zone; monthOfYear is zero-based as in Calendar, and out-of-range values roll
            // over under the default lenient calendar.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
    }

}
