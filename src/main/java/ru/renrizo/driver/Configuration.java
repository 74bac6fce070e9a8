/*
 * Holds the driver app's shared runtime state in one eagerly created object that every caller
 * reaches through getInstance. That state covers login data, the current driver and mission,
 * payment and rate data, booked and newly offered missions, location, balances and a string
 * property map. Most members just store and return values, but a few derive results from this
 * shared state: addNewMissions measures the distance to each pickup, getDetailsList builds fare
 * breakdown rows, and checkPossible tests booked missions against a time. Rate lookups need
 * missionRate set first, option lookups need servicesPrices, and getDetailsList needs
 * currentMissionInfo, paymentInfo and missionRate. Getters for the mission lists return the stored
 * list objects themselves, so callers share and can change them.
 */
package ru.renrizo.driver;

import android.location.Location;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.renrizo.common.mobileexchange.model.common.DriverInfo;
import ru.renrizo.common.mobileexchange.model.common.ItemLocation;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.push.DeviceInfoModel;
import ru.renrizo.common.mobileexchange.model.common.rates.AutoClassRateInfoV2;
import ru.renrizo.common.mobileexchange.model.common.rates.MissionRateInfoV2;
import ru.renrizo.common.mobileexchange.model.common.rates.PaymentInfo;
import ru.renrizo.common.mobileexchange.model.common.rates.ServicePriceInfo;
import ru.renrizo.common.mobileexchange.model.common.support.SupportPhones;
import ru.renrizo.common.mobileexchange.model.driver.DistanceDetails;
import ru.renrizo.driver.models.DetailsModel;
import ru.renrizo.driver.models.MessageSocket;

public class Configuration {

    /**
     * Missions the driver has booked; checkPossible skips a null list, while searchBooked and
     * getNewBookedMissionId iterate it directly, so setBookedMissions(null) matters to them.
     */
    private List<MissionInfo> bookedMissions = new ArrayList<>();
    /**
     * Static, so it sits outside the singleton's instance fields; it stays -1 until
     * setSalaryPriority is called.
     */
    static private Integer salaryPriority = -1;
    private boolean busy;
    public static final String PROPERTY_JUMP_DISTANCE = "jump_distance";
    /**
     * Known keys for the string property map, currently just the jump-distance key.
     */
    public static final String[] PROPERTIES = new String[]{ PROPERTY_JUMP_DISTANCE };

    public void setTurnStarted(boolean turnStarted) {
        this.turnStarted = turnStarted;
    }

    public boolean isTurnStarted() {
        return turnStarted;
    }

    private boolean turnStarted;
    @Getter @Setter
    private ApplicationState state;
    private long bookedMissionId;
    private MissionInfo bookedMissionInfo;
    @Getter @Setter
    private long captureMissionId;

    public static void setSalaryPriority(Integer salaryPriority) {
        Configuration.salaryPriority = salaryPriority;
    }

    public static Integer getSalaryPriority() {
        return salaryPriority;
    }
    private int TimeOfAssigning;
    private boolean demo_version = false;
    /**
     * Offered missions paired with the distance to each pickup, kept in the order addNewMissions
     * appended them.
     */
    private List<DistanceDetails> newMissions = new ArrayList<>();
    private List<MissionInfo> history = new ArrayList<>();
    private AutoClassRateInfoV2 autoClassRateInfo;
    private List<ServicePriceInfo> servicesPrices;
    private DriverInfo currentDriver;
    private String securityToken;
    private MissionInfo currentMissionInfo;
    private boolean missionPaused = false;
    private MissionRateInfoV2 missionRate;
    /**
     * Selected service ids; getServices returns this same list, and clearMissionData empties it in
     * place rather than replacing it.
     */
    private ArrayList<Integer> services = new ArrayList<>();
    private SupportPhones supportPhones;
    private SocketServices socketServices;
    private int timeLate;
    private PaymentInfo paymentInfo;
    private long tmpAssignTime;
    private int tmpLateTime;
    private long deviceId;
    private ItemLocation curLocation;
    private DeviceInfoModel deviceInfoModel;
    private MessageSocket messageSocket = null;
    private MissionInfo lastMissionInfo;
    private double distance = 0;
    private int balance = 0;
    /**
     * Fractional balance; setDBalance also copies its truncated value into balance.
     */
    private double DBalance;
    private String pass;
    private String login;
    private boolean reconnecting;
    private LatLng lastLocation;
    private String oldRegistrationId;
    private boolean rerouting = false;
    private int locationUpdatePeriod = 5;
    private List<DetailsModel> detailsList;
    public int stopTrip = 0;
    private boolean notifiedBooked = false;

    public boolean isNotifiedBooked() {
        return notifiedBooked;
    }

    public void setNotifiedBooked(boolean notifiedBooked) {
        this.notifiedBooked = notifiedBooked;
    }

    /**
     * Running pause total, grown by addPauseTime and reset only by nullPauseTime; clearMissionData
     * leaves it alone.
     */
    private int pause_time = 0;
    private long lastPauseStartTime = 0;

    public long getLastPauseStartTime() {
        return lastPauseStartTime;
    }

    public void setLastPauseStartTime(long lastPauseStartTime) {
        this.lastPauseStartTime = lastPauseStartTime;
    }

    public int getPause_time() {
        return pause_time;
    }

    /**
     * Adds to the running total rather than replacing it, e.g. 30 then 45 leaves 75.
     */
    public void addPauseTime(int pause_time) {
        this.pause_time+= pause_time;
    }
    public void nullPauseTime() {
        this.pause_time = 0;
    }
    /**
     * Scans every booked mission without stopping, so the last one with a matching id wins; on no
     * match it returns a fresh empty MissionInfo rather than null, so callers must tell a miss
     * apart by its contents.
     */
    public MissionInfo searchBooked(long id){
        MissionInfo mission = new MissionInfo();
        for(MissionInfo it : bookedMissions) {
            if(it.getId() == id) {
                mission = it;
            }
        }
        return mission;
    }
    private String versionApp = "1.6.13";

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
    }

    public List<MissionInfo> getBookedMissions() {
        return bookedMissions;
    }

    public void setBookedMissions(List<MissionInfo> bookedMissions) {
        this.bookedMissions = bookedMissions;
    }

    private int minimalCost = 0;

    public int getMinimalCost() {
        return minimalCost;
    }

    public void setMinimalCost(int minimalCost) {
        this.minimalCost = minimalCost;
    }

    /**
     * Removes every entry with the given id.
     */
    public void delNoCurrentMission(long id){
        // setNewMissions may have stored null, so the scan is skipped in that case.
        if (newMissions != null) {
            for (int i = 0; i < newMissions.size(); i++) {
                if (newMissions.get(i).getMissionInfo().getId() == id) {
                    // Stepping i back after the removal makes the loop re-check the element that
                    // shifted into slot i; e.g. ids [4, 4, 7] with id 4 leave [7], where a plain
                    // loop would leave [4, 7].
                    newMissions.remove(i--);
                }
            }
        }
    }

    /**
     * i must be a valid index into newMissions or get throws; a null list yields null instead.
     */
    public MissionInfo getPositionMissionInfo(int i){
        MissionInfo mission = null;
        if (newMissions != null) {
            mission = newMissions.get(i).getMissionInfo();
        }
        return mission;
    }

    public MissionInfo getLastMissionInfo() {
        return lastMissionInfo;
    }

    public void setLastMissionInfo(MissionInfo lastMissionInfo) {
        this.lastMissionInfo = lastMissionInfo;
    }

    public List<DistanceDetails> getNewMissions() {
        return newMissions;
    }

    /**
     * Ids in list order; unlike checkExistence, this iterates newMissions without a null check.
     */
    public List<Long> getNewMissionId() {
        List<Long> newList = new ArrayList<>();
        for (DistanceDetails details : newMissions) {
            newList.add(details.getMissionInfo().getId());
        }
        return newList;
    }

    public List<Long> getNewBookedMissionId() {
        List<Long> newList = new ArrayList<>();
        for (MissionInfo mission : bookedMissions) {
            newList.add(mission.getId());
        }
        return newList;
    }

    public void setNewMissions(List<DistanceDetails> newMissions) {
        this.newMissions = newMissions;
    }

    public void addNewMissions (MissionInfo info) {
        // Recreates the list if it was set to null, so there is always a target to append to.
        if (newMissions == null) newMissions = new ArrayList<>();
        // Stays 0 when no current location is known; Location.distanceTo returns metres, so 2500 m
        // is stored as 2.5.
        double dist = 0;
        // getInstance() is this same object, because the private constructor allows only one
        // instance.
        if (info != null && Configuration.getInstance().getCurLocation() != null){
            Location driver = new Location("driverLoc");
            driver.setLatitude(Configuration.getInstance().getCurLocation().getLatitude());
            driver.setLongitude(Configuration.getInstance().getCurLocation().getLongitude());
            Location client = new Location("to");
            client.setLatitude(info.getLocationFrom().getLatitude());
            client.setLongitude(info.getLocationFrom().getLongitude());
            // distance to the client in kilometres
            dist = (driver.distanceTo(client) / 1000.0);
        }
        // A null info is dropped without error, so every stored entry has a mission.
        if (info != null) {
            DistanceDetails details = new DistanceDetails();
            details.setMissionInfo(info);
            details.setDistanceToClient(dist);
            newMissions.add(details);
        }
    }
    /**
     * Linear scan that stops at the first mission with the id; a null list gives false.
     */
    public boolean checkExistence(long id){
        boolean existence = false;
        if (newMissions != null){
            for (DistanceDetails details : newMissions) {
                if (details.getMissionInfo().getId() == id) {
                    existence = true;
                    break;
                }
            }
        }
        return existence;
    }
    public SocketServices getSocketServices() {
        return socketServices;
    }

    public void setSocketServices(SocketServices socketServices) {
        this.socketServices = socketServices;
    }

    public int getTimeLate() {
        return timeLate;
    }

    public void setTimeLate(int timeLate) {
        this.timeLate = timeLate;
    }

    public long getBookedMissionId() {
        return bookedMissionId;
    }

    public void setBookedMissionId(long bookedMissionId) {
        this.bookedMissionId = bookedMissionId;
    }

    public void setServicesPrices(List<ServicePriceInfo> servicesPrices) {
        this.servicesPrices = servicesPrices;
    }

    public List<ServicePriceInfo> getServicesPrices() {
        return servicesPrices;
    }

    public boolean isRerouting() {
        return rerouting;
    }

    public void setRerouting(boolean rerouting) {
        this.rerouting = rerouting;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public MessageSocket getMessageSocket() {
        return messageSocket;
    }

    public void setMessageSocket(MessageSocket messageSocket) {
        this.messageSocket = messageSocket;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceInfoModel getDeviceInfoModel() {
        return deviceInfoModel;
    }

    public void setDeviceInfoModel(DeviceInfoModel deviceInfoModel) {
        this.deviceInfoModel = deviceInfoModel;
    }


    public MissionInfo getBookedMissionInfo() {
        return bookedMissionInfo;
    }

    public void setBookedMissionInfo(MissionInfo bookedMissionInfo) {
        this.bookedMissionInfo = bookedMissionInfo;
    }

    public int getTimeOfAssigning() {
        return TimeOfAssigning;
    }

    public void setTimeOfAssigning(int timeOfAssigning) {
        TimeOfAssigning = timeOfAssigning;
    }


    /**
     * Adds a fixed 10 to the current mission's price; currentMissionInfo must already be set.
     */
    public void increasePrice(){
        currentMissionInfo.setPrice(currentMissionInfo.getPrice() + 10);
    }


    /**
     * Built when the class loads; with the private constructor this is the sole instance, and
     * getInstance returns it on each call.
     */
    private static final Configuration INSTANCE = new Configuration();

    public boolean isDemoVersion() {
        return demo_version;
    }

    private Configuration() {
    }

    private int useMap = 2;

    public int getUseMap() {
        return useMap;
    }

    public void setUseMap(int useMap) {
        this.useMap = useMap;
    }


    public static Configuration getInstance() {
        return INSTANCE;
    }

    public SupportPhones getSupportPhones() {
        return supportPhones;
    }

    public void setSupportPhones(SupportPhones supportPhones) {
        this.supportPhones = supportPhones;
    }

    /**
     * Writes the new destination straight onto the current mission object; currentMissionInfo must
     * be non-null.
     */
    public void setAddressToRerouting(String addressToRerouting) {
        currentMissionInfo.setAddressTo(addressToRerouting);
    }

    public DriverInfo getCurrentDriver() {
        return currentDriver;
    }

    public void setCurrentDriver(DriverInfo currentDriver) {
        this.currentDriver = currentDriver;
        // Records the driver id as a Crashlytics key so later crash reports carry it; passing null
        // clears the field but leaves the last key in place.
        if (currentDriver != null) {
            Crashlytics.setLong("current_did", currentDriver.getId());
        }
    }

    public MissionInfo getCurrentMissionInfo() {
        return currentMissionInfo;
    }

    public void setCurrentMissionInfo(MissionInfo currentMissionInfo) {
        this.currentMissionInfo = currentMissionInfo;
        // Same tagging for the mission id; a null mission keeps the previous key.
        if (currentMissionInfo != null) {
            Crashlytics.setLong("current_mid", currentMissionInfo.getId());
        }
    }

    public boolean isMissionPaused() {
        return missionPaused;
    }

    /**
     * Toggles, so two calls cancel out; nullMissionPaused forces false whatever the current value.
     */
    public void changePauseState() {
        this.missionPaused = !this.missionPaused;
    }
    public void nullMissionPaused(){
        this.missionPaused = false;
    }
    public List<MissionInfo> getHistory() {
        return history;
    }

    /**
     * Copies into the existing list instead of swapping the reference, so a list obtained earlier
     * from getHistory sees the new contents; a null argument makes addAll throw.
     */
    public void putHistory(List<MissionInfo> history) {
        this.history.clear();
        this.history.addAll(history);
    }

    public MissionRateInfoV2 getMissionRate() {
        return missionRate;
    }

    public void setMissionRate(MissionRateInfoV2 missionRate) {
        this.missionRate = missionRate;
    }

    public ArrayList<Integer> getServices() {
        return services;
    }

    public double getDistance() {
        return distance;
    }

    public void increaseDistance() {
        this.distance++;
    }

    public void addDistance(double dist) {
        this.distance+=dist;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Resets per-mission state between trips; pause_time, lastPauseStartTime and the booked and
     * new mission lists are left as they are.
     */
    public void clearMissionData() {
        paymentInfo = null;
        currentMissionInfo = null;
        missionPaused = false;
        distance = 0;
        services.clear();
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    // Stores the location only the first time; returns true when it was stored
    public boolean setLastLocation(LatLng latLng){
        boolean stored=false;
        // Once a location is stored, later calls never replace it.
        if(lastLocation==null){
            lastLocation = latLng;
            stored=true;
        }

        return stored;
    }

    public String getOldRegistrationId() {
        return oldRegistrationId;
    }

    public void setOldRegistrationId(String oldRegistrationId) {
        this.oldRegistrationId = oldRegistrationId;
    }

    /**
     * Returns the first expected arrival time of the current mission, not a sum; 0 when there is
     * no mission or the list is empty.
     */
    public int getTotalExpectedArrivedTimes() {
        int expArrTime = 0;
        if (currentMissionInfo != null && currentMissionInfo.getExpectedArrivalTimes().size() > 0) {
            expArrTime = currentMissionInfo.getExpectedArrivalTimes().get(0);
        }
        return expArrTime;
    }

    public int getLocationUpdatePeriod() {
        return locationUpdatePeriod;
    }

    public void setLocationUpdatePeriod(int locationUpdatePeriod) {
        this.locationUpdatePeriod = locationUpdatePeriod;
    }

    /**
     * Rebuilds the fare breakdown from scratch on each call and stores it in detailsList; each row
     * pairs a label with a price already formatted by checkTheTail.
     */
    public List<DetailsModel> getDetailsList () {
        detailsList = new ArrayList<>();
        int time = 0;
        MissionInfo info = Configuration.getInstance().getCurrentMissionInfo();
        // Turns a null destination into an empty string on the shared mission object, so the
        // length test below cannot fail on null; the change persists after this call.
        if(info.getAddressTo() == null) info.setAddressTo("");
        // With no destination or while rerouting, rows are a pickup price and an extra-distance
        // charge from the auto class rate. Otherwise there is one trip row, e.g. total 500 minus
        // services 50, waiting 30 and pauses 20 gives 400.
        if (info.getAddressTo().length() < 1 || info.isRerouting()) {
            detailsList.add(new DetailsModel("Подача машины", checkTheTail
                    (getAutoClassRateInfo(info.getAutoType()).getPrice())));
            // Truncates the actual distance, e.g. 12.7 becomes 12; with 5 included at 20 each, the
            // extra row is (12 - 5) × 20 = 140, and it is omitted unless the distance exceeds the
            // included amount.
            int tmpDist = (int) paymentInfo.getDistanceInFact();
            if (tmpDist - Configuration.getInstance()
                    .getAutoClassRateInfo(info.getAutoType()).getKmIncluded() > 0) {
                detailsList.add(new DetailsModel("Расстояние - " + String.valueOf(tmpDist),
                        String.valueOf((tmpDist - Configuration.getInstance()
                                .getAutoClassRateInfo(info.getAutoType()).getKmIncluded()) *
                                Configuration.getInstance().getAutoClassRateInfo(info.getAutoType())
                                        .getPriceKm())));
            }
        } else detailsList.add(new DetailsModel("Стоимость поездки", checkTheTail(paymentInfo.getTotalPrice() - paymentInfo.getExpectedPrice() -
                paymentInfo.getWaitingPrice() - paymentInfo.getPausesPrice())));
        time = paymentInfo.getWaitingOverFree();
        // Each following row is added only when its amount or count is non-zero, so a trip with no
        // waiting, extra services or stops gets none of them.
        if (paymentInfo.getWaitingPrice() > 0) {
            detailsList.add(new DetailsModel("Время ожидания " + time + " мин",
                    checkTheTail(paymentInfo.getWaitingPrice())));
        }
        if (paymentInfo.getExpectedPrice() > 0) {
            detailsList.add(new DetailsModel("Дополнительные услуги",
                    checkTheTail(paymentInfo.getExpectedPrice())));
        }
        if (paymentInfo.getPausesCount() != 0) {
            detailsList.add(new DetailsModel("Остановки(" + paymentInfo.getPausesCount() + ")",
                    checkTheTail(paymentInfo.getPausesPrice())));
        }
        return detailsList;
    }

    public int getStopTrip() {
        return stopTrip;
    }

    public void setStopTrip(int stop) {
        stopTrip = stop;
    }

    /**
     * Caches the rate entry for the current driver's auto class; currentDriver and missionRate
     * must both be set.
     */
    public void setAutoClassRateInfo() {
        int type = indexOfAutoClassRate(getInstance().getCurrentDriver().getAutoClass());
        List<AutoClassRateInfoV2> autoClassRateInfoV2 = this.missionRate.getAutoClassRateInfos();
        this.autoClassRateInfo = autoClassRateInfoV2.get(type);
    }

    /**
     * Same lookup for any class, but it also overwrites the cached autoClassRateInfo, so the cache
     * holds whichever class was asked for last.
     */
    public AutoClassRateInfoV2 getAutoClassRateInfo(int currentClass) {
        int type = indexOfAutoClassRate(currentClass);
        List<AutoClassRateInfoV2> autoClassRateInfoV2 = this.missionRate.getAutoClassRateInfos();
        this.autoClassRateInfo = autoClassRateInfoV2.get(type);
        return autoClassRateInfo;
    }

    public List<AutoClassRateInfoV2> getAutoClassRateInfos(){
        return missionRate.getAutoClassRateInfos();
    }

    // Index of the rate entry for the given auto class, 0 if not found
    private int indexOfAutoClassRate(int currentClass) {
        int pos = 0;
        List<AutoClassRateInfoV2> autoClassRateInfoV2 = getInstance().getMissionRate()
                .getAutoClassRateInfos();
        // The loop does not stop on a match, so with duplicate classes the last index wins; an
        // unknown class falls back to index 0, the first entry.
        for (int i = 0; i < autoClassRateInfoV2.size(); i++) {
            if (autoClassRateInfoV2.get(i).getAutoClass() == currentClass) {
                pos = i;
            }
        }
        return pos;
    }

    // Formats the price without a fractional part when it is a whole number
    public String checkTheTail(double price){
        String result;
        // E.g. 150.0 gives "150", while 150.5 gives "150.5".
        if (price - (int) price == 0) {
            result = String.valueOf((int)price);
        } else result = String.valueOf(price);
        return result;
    }
    /**
     * Returns false when any mission flagged as booked starts less than 61 whole minutes after the
     * given time. A start before that time also blocks, because its negative gap passes the <= 60
     * test.
     */
    public boolean checkPossible(long time) {
        boolean result = true;
        if (bookedMissions != null){
            for (MissionInfo info:bookedMissions) {
                if (info.isBooked()) {
                    // Both times are in milliseconds; integer division truncates toward zero, so a
                    // 3659 s gap counts as 60 minutes and blocks, while 3660 s counts as 61 and
                    // does not.
                    long tmpTime = (info.getTimeOfStart() / 1000 - time / 1000) / 60;
                    if (tmpTime <= 60)
                        result = false;
                }
            }
        }
        return result;
    }
    /**
     * Joins option names in the given order, e.g. ids [3, 7] give "name3, name7"; an unknown id
     * contributes an empty name.
     */
    public String getOptions (List<Integer> servicesList) {
        String options = "";
        for (int i = 0; i < servicesList.size(); i++){
            options += addPunctuation(getNameOptions(servicesList.get(i)), i, servicesList.size());
        }
        return options;
    }
    public String getNameOptions(int id){
        String result = "";
        for (int i = 0; i < servicesPrices.size(); i++){
            if (servicesPrices.get(i).getOptionId() == id){
                // Strips the two-character sequence backslash followed by n, not a real newline
                // character.
                result = (servicesPrices.get(i).getName()).replace("\\n", "");
                // Setting i to the size ends the loop at the first match.
                i = servicesPrices.size();
            }
        }
        return result;
    }
    /**
     * Index of the first entry with the option id; returns 0 both when entry 0 matches and when
     * nothing does.
     */
    public int getPosition(int id){
        int result = 0;
        for (int i = 0; i < servicesPrices.size(); i++){
            if (servicesPrices.get(i).getOptionId() == id){
                result = i;
                i = servicesPrices.size();
            }
        }
        return result;
    }
    private static String addPunctuation (String value,int i, int size){
        // Adds the separator after every value except the last.
        if (i != size - 1){
            value += ", ";
        }
        return value;
    }

    private boolean enabledSalaryDriver=true;

    private boolean salary = true;
    /**
     * Free-form settings keyed by name, such as the PROPERTIES keys; values stay strings until
     * read.
     */
    private HashMap<String, String> properties = new HashMap<>();
    private boolean useTimerFineForOrders;
    private int totalWaitMinutesV2;
    private int waitMinutesV2;
    private int waiteSeconds;

    public boolean isEnabledSalaryDriver() {
        return enabledSalaryDriver;
    }

    public void setSalary(boolean salary) { this.salary = salary; }

    public boolean isSalary() {
        return salary;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
    public boolean isBusy(){
        return  busy;
    }

    /**
     * Stores a new location object on each call rather than mutating the previous one.
     */
    public void setCurLocation(double mLatitude, double mLongitude) {
        ItemLocation itemLocation = new ItemLocation();
        itemLocation.setLatitude(mLatitude);
        itemLocation.setLongitude(mLongitude);
        this.curLocation = itemLocation;
    }

    public ItemLocation getCurLocation() {
        return curLocation;
    }


    /**
     * Keeps balance in step by truncating toward zero: 99.9 gives 99, and -5.5 gives -5.
     */
    public void setDBalance(double DBalance) {
        this.DBalance = DBalance;
        setBalance((int) DBalance);
    }

    public double getDBalance() {
        return DBalance;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getLogin () {
        return login;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPass () {
        return pass;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public void setTmpAssignTime(long tmpAssignTime) {
        this.tmpAssignTime = tmpAssignTime;
    }

    public long getTmpAssignTime() {
        return tmpAssignTime;
    }

    public void setTmpLateTime(int tmpLateTime) {
        this.tmpLateTime = tmpLateTime;
    }

    public int getTmpLateTime() {
        return tmpLateTime;
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public String getProperty(String name) {
        return properties.get(name);
    }
    /**
     * A missing key returns the default; a present but non-numeric value makes parseInt throw
     * NumberFormatException instead of falling back.
     */
    public int getIntPropertyOrDefault(String propName, int defaultValue) {
        String property = getProperty(propName);
        return property != null ? Integer.parseInt(property) : defaultValue;
    }

    public void setUseTimerFineForOrders(boolean useTimerFineForOrders) {
        this.useTimerFineForOrders = useTimerFineForOrders;
    }

    public boolean isUseTimerFineForOrders() {
        return useTimerFineForOrders;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    /**
     * Returns the first option with the id, or null; servicesPrices must be set.
     */
    public ServicePriceInfo getOption(int id) {
        for (ServicePriceInfo priceInfo : servicesPrices) {
            if (priceInfo.getOptionId() == id) {
                return priceInfo;
            }
        }
        return null;
    }


    public void setWaitMinutesV2(int waitMinutesV2) {
        this.waitMinutesV2 = waitMinutesV2;
    }

    public int getWaitMinutesV2() {
        return waitMinutesV2;
    }

    public int getTotalWaitMinutesV2() {
        return totalWaitMinutesV2;
    }

    public void setTotalWaitMinutesV2(int totalWaitMinutesV2) {
        this.totalWaitMinutesV2 = totalWaitMinutesV2;
    }

    public int getWaiteSeconds() {
        return waiteSeconds;
    }

    public void setWaiteSeconds(int waiteSeconds) {
        this.waiteSeconds = waiteSeconds;
    }
}
