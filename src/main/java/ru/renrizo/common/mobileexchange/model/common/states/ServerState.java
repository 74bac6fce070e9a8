package ru.renrizo.common.mobileexchange.model.common.states;

/**
 * Driver state as the server numbers it: 1 busy, 2 to 4 a mission in progress (driving to the
 * client, waiting at the pickup, in trip). Any other number (0 is a free driver) gives null.
 */
public enum ServerState {
    DRIVER_BUSY(1),
    DRIVER_ASSIGNED(2),
    DRIVER_ARRIVED(3),
    DRIVER_IN_TRIP(4);

    private int value;

    ServerState(int value) {
        this.value = value;
    }

    /**
     * A linear scan over the four constants. It returns null for 0 and any unknown number, so
     * check before switching on the result, since a switch on null throws.
     */
    public static ServerState getByValue(int value) {
        for (ServerState state : ServerState.values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
