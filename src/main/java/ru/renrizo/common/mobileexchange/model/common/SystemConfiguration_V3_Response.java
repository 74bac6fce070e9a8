/*
 * Jackson-mapped configuration answer holding a ServerStateInfo, a map choice string, a list of
 * MissionRateInfoV2 tariffs and a MissionInfo history. The two lists start empty, while
 * serverStateInfo and useMap stay null if the JSON omits them.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.rates.MissionRateInfoV2;
import ru.renrizo.common.mobileexchange.model.common.states.ServerStateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration read at sign-in: the driver's state on the server, the map to use (a number as a
 * string), the tariffs and the trip history.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemConfiguration_V3_Response {

    private ServerStateInfo serverStateInfo;
    /**
     * A string, so callers parse it before use. For example, Integer.parseInt("2") gives 2, while
     * a null or non-numeric value throws NumberFormatException.
     */
    private String useMap;
    private List<MissionRateInfoV2> rates = new ArrayList<MissionRateInfoV2>();
    private List<MissionInfo> history = new ArrayList<MissionInfo>();

    public ServerStateInfo getServerStateInfo() {
        return serverStateInfo;
    }

    public void setServerStateInfo(ServerStateInfo serverStateInfo) {
        this.serverStateInfo = serverStateInfo;
    }

    public String getUseMap() {
        return useMap;
    }

    public void setUseMap(String useMap) {
        this.useMap = useMap;
    }

    public List<MissionRateInfoV2> getRates() {
        return rates;
    }

    public void setRates(List<MissionRateInfoV2> rates) {
        this.rates = rates;
    }

    public List<MissionInfo> getHistory() {
        return history;
    }

    public void setHistory(List<MissionInfo> history) {
        this.history = history;
    }
}
